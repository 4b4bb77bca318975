/*
 * Fetches the app configuration from the backend on the IO dispatcher, retrying through
 * runSyncWithRetry. A success body is mapped to AppConfigurations and cached in a shared field.
 * Error responses are logged and returned unchanged, and any thrown exception becomes an unknown
 * error.
 */
package appconfig

import app.network.ApiServices
import app.sync.runSyncWithRetry
import app.network.error.BlazeInternalRemoteResponse
import app.network.error.RemoteError
import app.network.error.UnknownErrorRemote
import app.network.error.BlazeInternalRemoteResponseSuccess
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.view.util.logError
import appconfig.toAppConfigurations

internal object AppConfigurationsRepository {
    /**
     * Stays null until a fetch succeeds, and a failed fetch leaves any earlier value in place.
     */
    @JvmField
    var appConfigurations: AppConfigurations? = null

    suspend fun fetchAppConfigurations(): BlazeInternalRemoteResponse<AppConfigurations> {
        return try {
            val response = withContext(Dispatchers.IO) {
                runSyncWithRetry(false) {
                    ApiServices.appConfigurationApi?.getAppConfiguration(apiKey = BlazeSDK.apiKey)
                }
            }
            when (response) {
                is RemoteError -> {
                    logError("fetch AppConfig error response from BE")
                    response
                }
                is BlazeInternalRemoteResponseSuccess -> {
                    val configurations = response.value.toAppConfigurations()
                    appConfigurations = configurations
                    BlazeInternalRemoteResponseSuccess(configurations)
                }
            }
        } catch (throwable: Throwable) {
            // Any throwable, including one from the mapping step, goes to the SDK-wide catcher and
            // is turned into UnknownErrorRemote.
            BlazeSDK.globalThrowableCatcher(throwable, null)
            UnknownErrorRemote()
        }
    }
}
