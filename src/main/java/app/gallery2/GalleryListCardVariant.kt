/*
 * Names three gallery list card styles, each with its string key.
 */
package app.gallery2

enum class GalleryListCardVariant(val key: String) {
    A("gallery-app-list-card-a"),
    B("gallery-app-list-card-b"),
    C("gallery-app-list-card-c"),
}
