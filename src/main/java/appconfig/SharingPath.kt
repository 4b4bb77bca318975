/*
 * Holds separate sharing paths for a story and for a moment.
 */
package appconfig

internal data class SharingPath(
    val story: String,
    val moment: String,
)
