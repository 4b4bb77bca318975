/*
 * Holds a total count together with a list of StreetType entries.
 */
package ralrivel.model

data class StreetTypesList(
    val total: Int,
    val data: List<StreetType>
)
