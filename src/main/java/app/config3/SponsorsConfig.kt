/*
 * Sponsor display settings held by Config: flags, align and format strings, and a collection list.
 */
package app.config3

data class SponsorsConfig(
    val active: Boolean,
    val align: String,
    val collection: List<SponsorsConfigCollection>,
    val format: String,
    val showCategories: Boolean,
    val showDividers: Boolean
)
