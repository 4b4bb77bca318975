/*
 * Holds profile names; both default to empty strings, so ProfileData() needs no arguments.
 */
package app.onboarding.model

data class ProfileData(
    val firstName: String = "",
    val surname: String = "",
)
