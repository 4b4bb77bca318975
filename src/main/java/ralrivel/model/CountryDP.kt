/*
 * Immutable value with three strings: id, isoCode and name.
 */
package ralrivel.model

data class CountryDP(
    val id: String,
    val isoCode: String,
    val name: String
)
