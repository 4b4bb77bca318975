package app.authentication

import app.config3.AppReactionsExclusive
import app.config3.AppSegmentation
import app.config3.Config
import app.config3.MessageReactions
import app.config3.MoreScreenConfig
import app.config3.ReactionsConfig
import app.config3.SponsorsConfig
import app.theme.ThemeMode
import com.weldaria.maker.repositories.remote.dto.ImageDto
import corners.NoCornerRadius
import model.ImageModel
import shadows.NoShadow

/** An app config with the given login type and empty settings elsewhere. */
fun testConfig(loginType: String) = Config(
    theme = ThemeMode.LIGHT, navBarVariant = null, subscriptionKey = "", genericSubscriptionKey = "", teamLogo = null,
    xTenantAppKey = "", loginImage = null, loginMessage = null, hasMessageLogin = false,
    moreScreenConfig = MoreScreenConfig(showLogin = true, showSearchBar = false, showRRSS = false), color = null,
    tealiumDatasource = "", tealiumDatalayerVersion = "", brandLogo = ImageModel.empty(), brandLogoBlack = ImageModel.empty(),
    brandLogoWhite = ImageModel.empty(), brandPrimary = null, brandSecondary = null, brandTertiary = null, brandNeutral = null,
    brandingDefaultId = null, brandCorners = NoCornerRadius(), brandShadows = NoShadow(), recaptchaKey = "",
    useDruid = loginType == "LoginDruid", lltm = "lltm", legalPages = "", segmentation = AppSegmentation("", ""), mid = "",
    applicationId = "", accessToken = "", senderId = "", marketingCloudServerUrl = "", notificationEnabled = true,
    useDsp = loginType == "LoginDsp", imageHeroFootball = ImageDto(null, null, null, null, null), accessibilityHeroFootball = "",
    firebaseNotificationEnabled = true, useQuaviLor = false, loginType = loginType, clubIdDranoLin = "",
    clubUrlEnvironmentDranoLin = "", tenantIdDranoLin = "", tenantKeyDranoLin = "", tenantSecretDranoLin = "",
    reactionsConfig = ReactionsConfig(false, emptyList(), AppReactionsExclusive(false, MessageReactions("", ""))),
    sponsorsConfig = SponsorsConfig(false, "", emptyList(), "", false, false),
)
