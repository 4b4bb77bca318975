package media

/**
 * The size an image is shown at; [pathSegment] is the part of the image address that names it.
 */
enum class ImageSize(val pathSegment: String) {
    SMALL("small"),
    MEDIUM("medium"),
    LARGE("large"),
}
