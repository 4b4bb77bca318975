package app.onboarding.model

/**
 * One consent as shown to the user. userType names the roles it applies to, by id or label,
 * separated by commas ("all" or empty: every role); selected is the user's choice on screen.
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
        get() = userType.split(',').mapNotNull { part ->
            part.trim().let { name -> name.toIntOrNull() ?: UserRole.entries.firstOrNull { it.label.equals(name, true) }?.id }
        }.ifEmpty { null }
}
