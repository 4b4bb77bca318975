/*
 * Holds the string settings used for repositories: subscription and tenant keys, club identifiers,
 * an environment URL and an authorization header.
 */
package repoconfig

data class RepositoryConfig(
    val subscriptionKey: String,
    val genericSubscriptionKey: String,
    val xTenantAppKey: String,
    val clubIdDranoLin: String,
    val clubUrlEnvironmentDranoLin: String,
    val tenantIdDranoLin: String,
    val tenantKeyDranoLin: String,
    val tenantSecretDranoLin: String,
    val authorizationHeader: String
    )
