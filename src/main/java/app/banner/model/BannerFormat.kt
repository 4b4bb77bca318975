package app.banner.model

import model.ImageModel

/** One format of a banner (its name) and the image it is drawn with. */
data class BannerFormat(
    val image: ImageModel,
    val format: String
)
