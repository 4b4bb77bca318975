/*
 * Each constant holds a fixed list of card key strings built by ListFactory.of.
 */
package app.listkeys

import app.util2.ListFactory

enum class CardKeyGroup(val keyList: List<String>) {
  A(ListFactory.of("video-app-list-card-a", "video-app-list-card-c")),
  B(ListFactory.of("video-app-list-card-b", "video-app-list-card-d")),
  E(ListFactory.of("video-app-list-card-e")),
}
