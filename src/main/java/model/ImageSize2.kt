package model

/**
 * The sized variants of an image; a variant the backend did not send is null.
 */
data class ImageSize2(
    val portrait: String? = null,
    val landscape: String? = null,
)
