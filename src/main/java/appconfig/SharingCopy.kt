/*
 * Holds separate sharing text for a story and for a moment.
 */
package appconfig

internal data class SharingCopy(
    val story: String,
    val moment: String,
)
