package app.onboarding.model

/**
 * The user roles the backend knows: id is the role id consents list, key the value sent to the
 * backend (lowercased where it asks), label the user type stored with the fan.
 */
enum class UserRole(val id: Int, val key: String, val label: String) {
    FAN(1, "FAN", "fan"),
    PROSPECTS(1, "PROSPECTS", "prospects"),
    GUEST(3, "GUEST", "guest"),
}
