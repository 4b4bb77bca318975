/*
 * Immutable id and name pair for one street type.
 */
package ralrivel.model

data class StreetType(
    val id: String,
    val name: String
)
