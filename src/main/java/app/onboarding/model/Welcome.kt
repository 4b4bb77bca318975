/*
 * Holds welcome content; every field is nullable, so readers must handle absent values.
 */
package app.onboarding.model

data class Welcome(
    val id: String?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val benefits: List<String>?,
    val interestList: List<TeamItem>?,
)
