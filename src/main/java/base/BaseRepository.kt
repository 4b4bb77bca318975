package base

import java.util.Locale
import repoconfig.RepositoryConfig

/**
 * The base of the club backend's repositories: the keys and headers each call carries, taken from
 * the repository configuration, and the paths of the services reached by full address.
 */
open class BaseRepository(val config: RepositoryConfig) {

    /** The subscription-key query of the makerapp services. */
    fun subscriptionKey(): String = config.subscriptionKey

    /** The X-Tenant-App header of the DSP (msdsp) calls. */
    fun tenantKey(): String = config.xTenantAppKey

    /** The Authorization header of the settings service. */
    fun authorizationHeader(): String = config.authorizationHeader

    /** The Accept-Language value: the device's language tag, for example "es-ES". */
    fun getLanguageHeader(): String = Locale.getDefault().toLanguageTag()

    /** The subscription key of the DranoLin identity provider's user calls. */
    fun getDranoLinSubscriptionKey(): String = config.clubIdDranoLin

    /** The DranoLin tenant, sent as its Tenant-Token header. */
    fun getTokenHeader(): String = config.tenantIdDranoLin

    /** The settings service root, to which the calls by full address add their own path. */
    fun basePath(): String = SETTINGS_PATH

    /** The miscellaneous service's prediction path, to which a fan or prediction id is added. */
    fun pathPrefix(): String = "makerapp/msmiscellaneous/api/app/v1/predictions/fans/"

    /** The path of a signed-in fan inside the content services, to which the fan's id is added. */
    fun profileUrlPrefix(): String = "fans/"

    companion object {
        private const val SETTINGS_PATH = "makerapp/mssettings/api/app/v1/"

        /**
         * The Cache-Control header of a call: "no-cache" when the caller forces a reload, or a
         * cached answer up to five minutes old otherwise.
         */
        @JvmStatic
        fun cacheControl(noCache: Boolean): String = if (noCache) "no-cache" else "max-age=300"
    }
}
