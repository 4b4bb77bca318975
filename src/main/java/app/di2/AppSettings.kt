package app.di2

import app.config3.AppReactionsExclusive
import app.config3.AppSegmentation
import app.config3.Config
import app.config3.MessageReactions
import app.config3.MoreScreenConfig
import app.config3.ReactionsConfig
import app.config3.SponsorsConfig
import app.theme.ThemeMode
import com.weldaria.maker.repositories.remote.dto.ImageDto
import core.data.network.ApiSettings
import corners.NoCornerRadius
import model.ImageModel
import repoconfig.RepositoryConfig
import shadows.NoShadow

/**
 * The app's settings, given to the process as system properties named maker.* (the start command
 * or a test sets them; the base URL is ApiSettings' maker.api.baseUrl): where the club backend is,
 * the keys it takes, the login type and the language. Nothing here is a fixed address.
 */
class AppSettings(private val read: (String) -> String? = System::getProperty) {

    private fun value(name: String, default: String = "") = read("maker.$name") ?: default

    val baseUrl: String get() = ApiSettings.baseUrl()
    val loginType: String get() = value("loginType", "NoLogin")
    val language: String get() = value("language", "es")
    val navBarVariant: String? get() = read("maker.navBarVariant")

    /** Firebase's options (no services file exists): the application and project ids and the key. */
    val firebaseApplicationId: String get() = value("firebase.applicationId")
    val firebaseProjectId: String get() = value("firebase.projectId")
    val firebaseApiKey: String get() = value("firebase.apiKey")

    /** The keys every repository sends, as the backend's settings give them. */
    fun repositoryConfig() = RepositoryConfig(
        subscriptionKey = value("subscriptionKey"),
        genericSubscriptionKey = value("genericSubscriptionKey"),
        xTenantAppKey = value("xTenantAppKey"),
        clubIdDranoLin = value("clubIdDranoLin"),
        clubUrlEnvironmentDranoLin = value("clubUrlEnvironmentDranoLin"),
        tenantIdDranoLin = value("tenantIdDranoLin"),
        tenantKeyDranoLin = value("tenantKeyDranoLin"),
        tenantSecretDranoLin = value("tenantSecretDranoLin"),
        authorizationHeader = value("authorizationHeader"),
    )

    /**
     * The app's Config at start: keys and login type from the settings; brand fields stay empty
     * until the branding use cases fill them from the backend.
     */
    fun config() = Config(
        theme = ThemeMode.LIGHT, navBarVariant = navBarVariant, subscriptionKey = value("subscriptionKey"),
        genericSubscriptionKey = value("genericSubscriptionKey"), teamLogo = null, xTenantAppKey = value("xTenantAppKey"),
        loginImage = null, loginMessage = null, hasMessageLogin = false,
        moreScreenConfig = MoreScreenConfig(showLogin = loginType != "NoLogin", showSearchBar = true, showRRSS = true),
        color = null, tealiumDatasource = value("tealiumDatasource"), tealiumDatalayerVersion = value("tealiumDatalayerVersion"),
        brandLogo = ImageModel.empty(), brandLogoBlack = ImageModel.empty(), brandLogoWhite = ImageModel.empty(),
        brandPrimary = null, brandSecondary = null, brandTertiary = null, brandNeutral = null, brandingDefaultId = null,
        brandCorners = NoCornerRadius(), brandShadows = NoShadow(), recaptchaKey = value("recaptchaKey"),
        useDruid = loginType == "LoginDruid", lltm = value("lltm"), legalPages = value("legalPages"),
        segmentation = AppSegmentation("", ""), mid = value("mid"), applicationId = value("applicationId"),
        accessToken = value("accessToken"), senderId = value("senderId"),
        marketingCloudServerUrl = value("marketingCloudServerUrl"), notificationEnabled = true,
        useDsp = loginType == "LoginDsp", imageHeroFootball = ImageDto(null, null, null, null, null),
        accessibilityHeroFootball = "", firebaseNotificationEnabled = true, useQuaviLor = false, loginType = loginType,
        clubIdDranoLin = value("clubIdDranoLin"), clubUrlEnvironmentDranoLin = value("clubUrlEnvironmentDranoLin"),
        tenantIdDranoLin = value("tenantIdDranoLin"), tenantKeyDranoLin = value("tenantKeyDranoLin"),
        tenantSecretDranoLin = value("tenantSecretDranoLin"), baseUrl = value("baseUrlDranoLin").removeSuffix("/"),
        reactionsConfig = ReactionsConfig(false, emptyList(), AppReactionsExclusive(false, MessageReactions("", ""))),
        sponsorsConfig = SponsorsConfig(false, "", emptyList(), "", false, false),
    )
}
