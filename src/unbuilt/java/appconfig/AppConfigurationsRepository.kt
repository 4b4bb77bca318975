package appconfig

import api.ApiServices
import apicall.handleApiCall
import apiresult.ApiResult
import apiresult.Failure
import apiresult.GeneralFailure
import apiresult.Success
import com.ixsafen.blazesdk.BlazeSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import mapping.toAppConfigurations

internal object AppConfigurationsRepository {
    @JvmField
    var appConfigurations: AppConfigurations? = null

    suspend fun fetchAppConfigurations(): ApiResult<AppConfigurations> {
        return try {
            // Runs the network call on the IO dispatcher, off the caller's thread.
            val response = withContext(Dispatchers.IO) {
                handleApiCall(false) {
                    ApiServices.appConfigurationApi?.getAppConfiguration(apiKey = BlazeSDK.apiKey)
                }
            }
            when (response) {
                is Failure -> {
                    logError("fetch AppConfig error response from BE")
                    response
                }
                is Success -> {
                    // A mapping error here is caught below and turned into GeneralFailure.
                    val configurations = response.data.toAppConfigurations()
                    appConfigurations = configurations
                    Success(configurations)
                }
            }
        } catch (throwable: Throwable) {
            BlazeSDK.globalThrowableCatcher(throwable, null)
            GeneralFailure()
        }
    }
}
