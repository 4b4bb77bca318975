/*
 * Declares the Retrofit contract for a backend under msdsp/api, where each suspend method
 * describes one HTTP call. Every call names its tenant in the X-Tenant-App header. Signed-in fan
 * calls add X-Fan-Access-Token, prospect writes send an Authorization header instead, and guest
 * calls send neither. Token, refresh and fan-me calls come in two parallel families, one under
 * fan/ and one under druid/fan/, with the same request and response types. Every method returns
 * Response, so HTTP error statuses arrive as unsuccessful responses rather than exceptions, and
 * callers must check isSuccessful before reading the body.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.entity.RegisterAppDto
import com.weldaria.maker.repositories.remote.dto.profile.AccountsUrlDto
import com.weldaria.maker.repositories.remote.dto.profile.CountriesInfoDto
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.LoginUrlDto
import com.weldaria.maker.repositories.remote.dto.profile.PrivacyPolicyDto
import com.weldaria.maker.repositories.remote.dto.profile.ShowPrivacyPolicyDto
import com.weldaria.maker.repositories.remote.dto.profile.consents.ConsentsInfoDto
import com.weldaria.maker.repositories.remote.dto.profile.externalIdentities.ExternalIdentitiesDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.FanMeUserDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.IdDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestEditDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.GuestUserDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.UserGuestIdDto
import com.weldaria.maker.repositories.remote.dto.profile.request.ConsentsFanMeRequestDto
import com.weldaria.maker.repositories.remote.dto.profile.request.FanMeRequestDto
import com.weldaria.maker.repositories.remote.dto.profile.request.RefreshTokenUserRequestDto
import com.weldaria.maker.repositories.remote.dto.profile.request.TokenUserRequestDto
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path instead
 * of replacing it; a base URL that ends in a slash keeps its own path segment.
 */
interface MsDspApi {

    /**
     * The fixed TIME_OUT header, value 30, is sent like any other request header; getConsents,
     * getCountries and getGuestUser carry the same one.
     */
    @Headers("TIME_OUT:30")
    @GET("msdsp/api/v1/application/external-identities")
    suspend fun getExternalIdentities(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
    ): Response<ExternalIdentitiesDto>

    /**
     * Posts the same request type as getRefreshTokenDruid below and yields the same TokenUserDto;
     * only the fan versus druid/fan path differs.
     */
    @POST("msdsp/api/v1/fan/refresh_token")
    suspend fun getRefreshTokenUser(
        @Header("X-Tenant-App") xTApp: String,
        @Body refreshTokenUserRequestDto: RefreshTokenUserRequestDto,
    ): Response<TokenUserDto>

    @POST("msdsp/api/v1/druid/fan/refresh_token")
    suspend fun getRefreshTokenDruid(
        @Header("X-Tenant-App") xTApp: String,
        @Body refreshTokenUserRequestDto: RefreshTokenUserRequestDto,
    ): Response<TokenUserDto>

    @HTTP(method = "DELETE", path = "msdsp/api/v1/druid/fan/refresh_token", hasBody = true)
    suspend fun deleteDruidRefreshToken(
        @Header("X-Tenant-App") xTApp: String,
        @Body refreshToken: RefreshTokenUserRequestDto,
    ): Response<IdDto>

    /**
     * Uses the fan token, while putProspectConsents sends the same ConsentsFanMeRequestDto with an
     * Authorization header and a prospect id.
     */
    @PUT("msdsp/api/v1/fan/me/consents")
    suspend fun putFanMeConsents(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
        @Body consentFanMeRequestDto: ConsentsFanMeRequestDto,
    ): Response<Unit?>

    @Headers("TIME_OUT:30")
    @GET("msdsp/api/v1/consents")
    suspend fun getConsents(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
    ): Response<ConsentsInfoDto>

    @GET("msdsp/api/v1/fan/me/consents")
    suspend fun getFanMeConsents(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<ConsentsInfoDto>

    /**
     * DELETE and PATCH share FAN_ME, the v1 path, whereas getFanMe reads from v2; editing the
     * constant moves only these two calls.
     */
    @DELETE(FAN_ME)
    suspend fun deleteFanMe(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<Unit?>

    /**
     * Hard-coded v2 path rather than FAN_ME; getDruidFanMe returns the same FanMeUserDto from
     * FAN_ME_SHORT.
     */
    @GET("msdsp/api/v2/fan/me")
    suspend fun getFanMe(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<FanMeUserDto>

    /**
     * This GET and the POST in updatePrivacyPolicy share FAN_ME_PRIVACY_POLICY, so one constant
     * edit moves both.
     */
    @GET(FAN_ME_PRIVACY_POLICY)
    suspend fun getFanShowPrivacyPolicy(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<ShowPrivacyPolicyDto>

    @PATCH(FAN_ME)
    suspend fun patchFanMe(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
        @Body fanMeRequestDto: FanMeRequestDto,
    ): Response<GeneralMessageResponseDto>

    @Multipart
    @POST(FAN_ME_AVATAR)
    suspend fun postFanMeAvatar(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
        @Part imageData: MultipartBody.Part,
    ): Response<GeneralMessageResponseDto>

    @Headers("TIME_OUT:30")
    @GET(COUNTRIES)
    suspend fun getCountries(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
    ): Response<CountriesInfoDto>

    /**
     * Login URL calls send only the tenant header: no token and no language.
     */
    @GET(DRUID_LOGIN_URL)
    suspend fun getDruIdLoginUrl(@Header("X-Tenant-App") xTApp: String): Response<LoginUrlDto>

    @GET(LOGIN_URL)
    suspend fun getLoginUrl(@Header("X-Tenant-App") xTApp: String): Response<LoginUrlDto>

    @GET(DRUID_ACCOUNT_URLS)
    suspend fun getDruIdUrls(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<AccountsUrlDto>

    @GET(FAN_ME_SHORT)
    suspend fun getDruidFanMe(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
    ): Response<FanMeUserDto>

    /**
     * Sends a UserGuestIdDto with the fan token to druid/fan/convert and returns only an IdDto.
     */
    @POST(DRUID_CONVERT_FAN_TO_PROSPECT)
    suspend fun convertFanToProspect(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
        @Body userGuestId: UserGuestIdDto,
    ): Response<IdDto>

    @POST("msdsp/api/v1/fan/token")
    suspend fun getTokenUser(
        @Header("X-Tenant-App") xTApp: String,
        @Body tokenUserRequestDto: TokenUserRequestDto,
    ): Response<TokenUserDto>

    @POST(DRUID_TOKEN_USER)
    suspend fun getTokenDruidUser(
        @Header("X-Tenant-App") xTApp: String,
        @Body tokenUserRequestDto: TokenUserRequestDto,
    ): Response<TokenUserDto>

    /**
     * With Response<Any?> the body's shape is left to the configured converter; only the status is
     * typed here.
     */
    @POST(FAN_ME_PRIVACY_POLICY)
    suspend fun updatePrivacyPolicy(
        @Header("X-Tenant-App") xTApp: String,
        @Header("X-Fan-Access-Token") xFanAccess: String,
        @Body guestEditDto: GuestEditDto,
    ): Response<Any?>

    @GET(PRIVACY_POLICY)
    suspend fun getPrivacyPolicy(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
    ): Response<PrivacyPolicyDto>

    /**
     * The caller supplies the Cache-Control value, so each call decides on caching; the id is
     * URL-encoded into the path by default.
     */
    @GET("msdsp/api/v1/prospects/{id}/consents")
    suspend fun getProspectConsents(
        @Header("Cache-Control") cache: String,
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") guestId: String,
    ): Response<ConsentsInfoDto>

    @GET(PROSPECTS_ID_PRIVACY_POLICY_ATTR)
    suspend fun getProspectShowPrivacyPolicy(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
        @Path("id") id: String,
        @Path("privacy-policy") privacyPolicy: String,
    ): Response<ShowPrivacyPolicyDto>

    /**
     * The Authorization value is passed through exactly as the caller gives it.
     */
    @PUT(PROSPECTS_ID_CONSENTS)
    suspend fun putProspectConsents(
        @Header("Authorization") auth: String,
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") prospectId: String,
        @Body consentFanMeRequestDto: ConsentsFanMeRequestDto,
    ): Response<Unit?>

    @POST(PROSPECTS_ID_PRIVACY_POLICY)
    suspend fun updateProspectShowPrivacyPolicy(
        @Header("Authorization") auth: String,
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") prospectId: String,
        @Body guestEditDto: GuestEditDto,
    ): Response<Any?>

    /**
     * Mirrors getProspectConsents with a guests path: the caller supplies Cache-Control, and no
     * token is sent.
     */
    @GET("msdsp/api/v1/guests/{id}/consents")
    suspend fun getGuestConsents(
        @Header("Cache-Control") cache: String,
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") guestId: String,
    ): Response<ConsentsInfoDto>

    @GET(GUESTS_ID_PRIVACY_POLICY_ATTR)
    suspend fun getGuestShowPrivacyPolicy(
        @Header("X-Tenant-App") xTApp: String,
        @Header("Accept-Language") language: String,
        @Path("id") id: String,
        @Path("privacy-policy") privacyPolicy: String,
    ): Response<ShowPrivacyPolicyDto>

    /**
     * The body type is RegisterAppDto from the entity package, and the call returns the updated
     * GuestUserDto.
     */
    @POST(GUESTS_ID_REGISTER_APP)
    suspend fun registerApp(
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") guestId: String,
        @Body registerAppDto: RegisterAppDto,
    ): Response<GuestUserDto>

    /**
     * Named get, but it POSTs a GuestEditDto to GUESTS and receives a GuestUserDto; putGuestUser
     * updates the same record at GUESTS_ID.
     */
    @Headers("TIME_OUT:30")
    @POST(GUESTS)
    suspend fun getGuestUser(
        @Header("X-Tenant-App") xTApp: String,
        @Body guestEditDto: GuestEditDto,
    ): Response<GuestUserDto>

    @PUT(GUESTS_ID)
    suspend fun putGuestUser(
        @Header("X-Tenant-App") xTApp: String,
        @Path("id") guestId: String,
        @Body guestEditDto: GuestEditDto,
    ): Response<GuestUserDto>
}

/**
 * These are file-private compile-time constants, which lets them appear as annotation arguments.
 */
private const val FAN_ME = "msdsp/api/v1/fan/me"
private const val FAN_ME_AVATAR = "msdsp/api/v1/fan/me/avatar"
/**
 * Despite the name it points at druid/fan/me, and only getDruidFanMe uses it.
 */
private const val FAN_ME_SHORT = "msdsp/api/v1/druid/fan/me"
private const val DRUID_LOGIN_URL = "msdsp/api/v1/druid/fan/login_url"
private const val LOGIN_URL = "msdsp/api/v1/fan/login_url"
private const val DRUID_ACCOUNT_URLS = "msdsp/api/v1/druid/fan/account_urls"
private const val COUNTRIES = "msdsp/api/v1/countries"
private const val PRIVACY_POLICY = "msdsp/api/v1/privacy-policy"
private const val DRUID_CONVERT_FAN_TO_PROSPECT = "msdsp/api/v1/druid/fan/convert"
private const val GUESTS = "msdsp/api/v1/guests"
private const val GUESTS_ID = "msdsp/api/v1/guests/{id}"
private const val GUESTS_ID_PRIVACY_POLICY_ATTR = "msdsp/api/v1/guests/{id}/privacy-policy/{privacy-policy}"
private const val GUESTS_ID_REGISTER_APP = "msdsp/api/v1/guests/{id}/register-app"
private const val FAN_ME_PRIVACY_POLICY = "msdsp/api/v1/fan/me/privacy-policy"
/**
 * Same two-placeholder form as the guest path, bound by getProspectShowPrivacyPolicy; the shorter
 * constant below has no second placeholder.
 */
private const val PROSPECTS_ID_PRIVACY_POLICY_ATTR = "msdsp/api/v1/prospects/{id}/privacy-policy/{privacy-policy}"
private const val PROSPECTS_ID_PRIVACY_POLICY = "msdsp/api/v1/prospects/{id}/privacy-policy"
private const val PROSPECTS_ID_CONSENTS = "msdsp/api/v1/prospects/{id}/consents"
private const val DRUID_TOKEN_USER = "msdsp/api/v1/druid/fan/token"
