package model

/**
 * A photo gallery: its cover image, its images in order and the category name it is filed
 * under. totalImages is the backend's count and may differ from imageCollection's size.
 */
data class Gallery(
    val id: String,
    val title: String,
    val image: ImageModel,
    val exclusiveContent: Boolean,
    val publishedAt: String,
    val category: String,
    val totalImages: Int,
    val imageCollection: List<ImageModel>,
    val webUrl: String
)
