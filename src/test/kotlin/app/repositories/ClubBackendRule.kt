package app.repositories

import core.data.network.ApiSettings
import core.data.network.ServiceFactory
import androidx.compose.runtime.snapshots.Snapshot
import org.junit.rules.ExternalResource
import repoconfig.RepositoryConfig
import stubs.backend.ClubBackend

/**
 * Starts the club backend stand-in for a test, points the base-URL setting at it and gives the
 * repositories' configuration with the keys it accepts.
 */
class ClubBackendRule : ExternalResource() {
    lateinit var backend: ClubBackend
    lateinit var services: ServiceFactory
    lateinit var config: RepositoryConfig

    override fun before() {
        backend = ClubBackend().start()
        System.setProperty(ApiSettings.BASE_URL_PROPERTY, backend.baseUrl)
        services = ServiceFactory()
        val keys = backend.keys
        config = RepositoryConfig(
            subscriptionKey = keys.subscriptionKey,
            genericSubscriptionKey = keys.genericSubscriptionKey,
            xTenantAppKey = keys.xTenantAppKey,
            clubIdDranoLin = keys.clubIdDranoLin,
            clubUrlEnvironmentDranoLin = keys.clubUrlEnvironmentDranoLin,
            tenantIdDranoLin = keys.tenantIdDranoLin,
            tenantKeyDranoLin = keys.tenantKeyDranoLin,
            tenantSecretDranoLin = keys.tenantSecretDranoLin,
            authorizationHeader = keys.authorizationHeader,
        )
    }

    override fun after() {
        backend.close()
        System.clearProperty(ApiSettings.BASE_URL_PROPERTY)
        // View models write Compose state from the HTTP client's threads; apply those writes so a later
        // Compose test in this JVM does not start with pending global snapshot changes.
        Snapshot.sendApplyNotifications()
    }

    inline fun <reified T> api(): T = services.create(T::class.java)
}
