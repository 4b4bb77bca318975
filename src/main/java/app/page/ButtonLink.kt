package app.page

/**
 * A module header's button: its label, where it leads and the button style's type.
 */
data class ButtonLink(
    val name: String,
    val target: ButtonAction,
    val type: String,
)
