/*
 * Each constant pairs a distribution channel with one fixed key string.
 */
package app.listkeys

enum class DistributionChannel(val key: String) {
  A_DISTRIBUTION("video-list-app-a"),
  B_DISTRIBUTION("video-list-app-b"),
}
