package model

/**
 * An image as the backend describes it: its id, its address, where it comes from, the link it
 * leads to and its sized variants.
 */
data class ImageModel(
    val id: String,
    val url: String,
    val source: String,
    val target: String,
    val thumbnails: ImageSize2,
) {
    /** The image used where the backend sent none. */
    companion object ImageDefaults {
        /** An image with every field empty. */
        fun empty(): ImageModel = ImageModel("", "", "", "", ImageSize2("", ""))
    }
}
