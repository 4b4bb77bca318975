/*
 * Immutable value holding a colour type, a background colour and a background image string.
 */
package app.page

data class Styles(
    val colorType: String,
    val backgroundColor: String,
    val backgroundImage: String
)
