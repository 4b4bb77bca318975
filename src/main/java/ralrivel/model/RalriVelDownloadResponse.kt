/*
 * Immutable wrapper around a single url string.
 */
package ralrivel.model

data class RalriVelDownloadResponse(
    val url: String
)
