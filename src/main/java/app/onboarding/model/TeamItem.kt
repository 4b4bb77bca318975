package app.onboarding.model

/**
 * An interest offered in onboarding; selected is the user's choice.
 */
data class TeamItem(
    val id: String,
    val name: String,
    var selected: Boolean = false,
)
