package app.banner.model

/**
 * A banner and the link it opens (url, in target), shown between startDateTime and endDateTime;
 * an empty date sets no limit. formats holds its image in each format it comes in.
 */
data class Banner(
    val id: String,
    val name: String,
    val url: String,
    val target: String,
    val device: String,
    val formats: List<BannerFormat>,
    val startDateTime: String,
    val endDateTime: String
)
