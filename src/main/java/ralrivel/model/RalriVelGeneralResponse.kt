/*
 * Immutable wrapper around a single id string.
 */
package ralrivel.model

data class RalriVelGeneralResponse(
    val id: String
)
