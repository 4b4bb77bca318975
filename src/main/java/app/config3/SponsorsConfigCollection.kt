/*
 * Pairs a sponsor category name with its list of string entries.
 */
package app.config3

data class SponsorsConfigCollection(
    val category: String,
    val collection: List<String>
)
