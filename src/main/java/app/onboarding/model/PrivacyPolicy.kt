/*
 * Holds a privacy policy's major and minor numbers, description and content.
 */
package app.onboarding.model

data class PrivacyPolicy(
    val minor: Int,
    val major: Int,
    val description: String,
    val content: String,
)
