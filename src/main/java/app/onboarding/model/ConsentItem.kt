package app.onboarding.model

/**
 * One consent as shown to the user. userType lists the ids of the roles it applies to, separated
 * by commas (empty: every role); selected is the user's choice on screen.
 */
data class ConsentItem(
    val id: String,
    val name: String,
    val description: String,
    val scope: String,
    val mandatory: Boolean,
    val userType: String,
    var selected: Boolean,
) {
    /** The role ids of userType; null when it names none. */
    val roles: List<Int>?
        get() = userType.split(',').mapNotNull { it.trim().toIntOrNull() }.ifEmpty { null }
}
