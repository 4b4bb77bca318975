package app.page

/**
 * What a metadata entry adds beyond its target: the gender of the team it stands for, empty when
 * it has none.
 */
data class ExtraMetadata(
    val gender: String
)
