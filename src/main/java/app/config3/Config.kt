/*
 * Gathers the app's whole configuration into one data class: theme mode, brand logos, colours,
 * corners and shadows, tenant and subscription values, login and notification switches, and nested
 * reaction, sponsor, segmentation and more-screen settings. It only holds values; the code here
 * neither builds nor checks them.
 */
package app.config3

import app.theme.ThemeMode
import com.weldaria.maker.repositories.remote.dto.ImageDto
import brand.BrandNeutral
import brand.BrandPrimary
import brand.BrandSecondary
import brand.BrandTertiary
import corners.BrandCorners
import shadows.BrandShadows
import model.ImageModel
import overrides.ThemeColors

/**
 * Theme and every brand logo, brand colour, brandingDefaultId, corners and shadows field is a var,
 * so it can be reassigned on a live instance, while every other field is fixed at construction. As
 * a data class, equals, hashCode and copy cover all constructor fields. Only baseUrl has a
 * default, so callers may leave it out. The hero image uses ImageDto, while the logos use
 * ImageModel.
 */
data class Config(
    var theme: ThemeMode,

    val navBarVariant: String?,
    val subscriptionKey: String,

    val genericSubscriptionKey: String,
    val teamLogo: String?,
    val xTenantAppKey: String,
    val loginImage: String?,
    val loginMessage: String?,
    val hasMessageLogin: Boolean,
    val moreScreenConfig: MoreScreenConfig,
    val color: ThemeColors?,
    val tealiumDatasource: String,
    val tealiumDatalayerVersion: String,
    var brandLogo: ImageModel,
    var brandLogoBlack: ImageModel,
    var brandLogoWhite: ImageModel,
    var brandPrimary: BrandPrimary?,
    var brandSecondary: BrandSecondary?,
    var brandTertiary: BrandTertiary?,
    var brandNeutral: BrandNeutral?,
    var brandingDefaultId: String?,
    var brandCorners: BrandCorners,
    var brandShadows: BrandShadows,
    val recaptchaKey: String,
    val useDruid: Boolean,
    val lltm: String,
    val legalPages: String,
    val segmentation: AppSegmentation,
    val mid: String,
    val applicationId: String,
    val accessToken: String,
    val senderId: String,
    val marketingCloudServerUrl: String,
    val notificationEnabled: Boolean,
    val useDsp: Boolean,
    val imageHeroFootball: ImageDto,
    val accessibilityHeroFootball: String,
    val firebaseNotificationEnabled: Boolean,
    val useQuaviLor: Boolean,
    val loginType: String,
    val clubIdDranoLin: String,
    val clubUrlEnvironmentDranoLin: String,
    val tenantIdDranoLin: String,
    val tenantKeyDranoLin: String,
    val tenantSecretDranoLin: String,
    /** The DranoLin account portal's base URL (setting maker.baseUrlDranoLin), without a trailing slash. */
    val baseUrl: String = "",
    val reactionsConfig: ReactionsConfig,
    val sponsorsConfig: SponsorsConfig
)
