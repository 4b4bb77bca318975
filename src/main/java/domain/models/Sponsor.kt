package domain.models

/** One sponsor of a format: its name, the link it opens and its image. */
data class Sponsor(
    val id: String,
    val name: String,
    val url: String,
    val imageUrl: String,
)
