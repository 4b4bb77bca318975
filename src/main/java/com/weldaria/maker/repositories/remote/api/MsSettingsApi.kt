/*
 * Declares the settings service's Retrofit endpoints as suspend calls returning a Response that
 * the caller checks before reading the body. Calls differ in how they authenticate. Branding and
 * language calls send only the subscription key. Welcome, favourites, interests and notification
 * calls send an Authorization header. Most pass and ticket calls send the fan's token as
 * X-Fan-Access-Token. The notification calls, newRalriVel and some ticket calls send no
 * subscription-key query. Calls with an @Url parameter take their whole address, which Retrofit
 * resolves against the base URL when it is relative.
 */
package com.weldaria.maker.repositories.remote.api

import com.weldaria.maker.repositories.remote.dto.config.BrandStylesDto
import com.weldaria.maker.repositories.remote.dto.config.BrandingsDto
import com.weldaria.maker.repositories.remote.dto.languages.LanguageResponseDto
import com.weldaria.maker.repositories.remote.dto.notifications.NotificationsDto
import com.weldaria.maker.repositories.remote.dto.notifications.PostNotificationsDto
import com.weldaria.maker.repositories.remote.dto.onboarding.WelcomeDto
import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import com.weldaria.maker.repositories.remote.dto.profile.GeneralMessageResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.BookTicketDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.DeleteRalriVelResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.GetTicketDownloadResult
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDownloadResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelGeneralResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelListDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelPersonalDataDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.ResendVerificationEmailResponseDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.StreetTypeListDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The settings service: brandings, languages, the welcome texts, favourites and interests,
 * notification settings, and the digital passes with their tickets. Calls whose address depends
 * on the user or the pass take it whole as url, built from the service path
 * (makerapp/mssettings/api/app/v1/) by the repository.
 */
interface MsSettingsApi {

    /**
     * The brand styles, with no id, paging or filter.
     */
    @GET("makerapp/mssettings/api/app/v1/brand-styles")
    suspend fun getBrandStyles(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<BrandStylesDto>

    /**
     * The branding whose id is brandingId, sent as the single {id} path segment.
     */
    @GET("makerapp/mssettings/api/app/v1/brandings/{id}")
    suspend fun getBrandingsById(
        @Header("Cache-Control") cacheControl: String,
        @Path("id") brandingId: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<BrandingsDto>

    /**
     * Reads the fixed default path into the same BrandingsDto shape as getBrandingsById.
     */
    @GET("makerapp/mssettings/api/app/v1/brandings/default")
    suspend fun getBrandingsDefault(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<BrandingsDto>

    /**
     * The app's languages, read into the same LanguageResponseDto shape as getLanguages.
     */
    @GET("makerapp/mssettings/api/app/v1/languages/app")
    suspend fun getLanguagesApp(
        @Header("Cache-Control") cacheControl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<LanguageResponseDto>

    /** The languages whose queryName field (for example "locale") is in queryValue, a comma-separated list. */
    @GET("makerapp/mssettings/api/app/v1/languages?filters[0][operator]=in")
    suspend fun getLanguages(
        @Header("Cache-Control") cacheControl: String,
        @Query("filters[0][field]") queryName: String,
        @Query("filters[0][value]") queryValue: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<LanguageResponseDto>

    /**
     * The Authorization value is sent exactly as given, so the caller must pass its complete form.
     * This call has no Cache-Control header.
     */
    @GET("makerapp/mssettings/api/app/v1/welcome")
    suspend fun getWelcome(
        @Header("Authorization") authorization: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<WelcomeDto>

    /**
     * Reads favourites from the url the caller builds, sending Authorization and the subscription
     * key. The reply has the same FavouritesDto shape that saveFavourites sends.
     */
    @GET
    suspend fun getFavourites(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<FavouritesDto>

    /**
     * Sends the whole FavouritesDto as the PUT body to the url the caller builds, and reads the
     * reply back as a FavouritesDto.
     */
    @PUT
    suspend fun saveFavourites(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: FavouritesDto,
    ): Response<FavouritesDto>

    /**
     * Reads interests from the url the caller builds, with Authorization and the subscription key.
     * The reply has the same InterestsDto shape that saveInterests sends.
     */
    @GET
    suspend fun getInterests(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<InterestsDto>

    /**
     * Sends the whole InterestsDto as the PUT body, and reads the reply back as an InterestsDto.
     */
    @PUT
    suspend fun saveInterests(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: InterestsDto,
    ): Response<InterestsDto>

    /** The notification topics. */
    @GET("makerapp/mssettings/api/app/v1/notifications")
    suspend fun getNotifications(
        @Header("Cache-Control") cacheControl: String,
        @Header("Authorization") authorization: String,
    ): Response<List<NotificationsDto>>

    /** The topics one device of a user is subscribed to, by topic id. */
    @GET("makerapp/mssettings/api/app/v1/notifications/users/{userId}/devices/{deviceToken}")
    suspend fun getNotificationsForUser(
        @Header("Cache-Control") cacheControl: String,
        @Path("deviceToken") deviceToken: String,
        @Path("userId") userId: String,
        @Header("Authorization") authorization: String,
    ): Response<Map<String, Boolean>>

    /** Moves a guest's notification settings to the fan the guest signed in as. */
    @POST("makerapp/mssettings/api/app/v1/notifications/users/{guestId}/associate/{fanId}")
    suspend fun postUserAssociateGuestFan(
        @Header("Cache-Control") cacheControl: String,
        @Path("guestId") guestId: String,
        @Path("fanId") fanId: String,
        @Header("Authorization") authorization: String,
    ): Response<GeneralMessageResponseDto>

    /**
     * Posts notification settings from the body, with Authorization and no subscription key. The
     * reply is read in the same topic-to-boolean map shape as getNotificationsForUser.
     */
    @POST("makerapp/mssettings/api/app/v1/notifications")
    suspend fun postNotifications(
        @Header("Cache-Control") cacheControl: String,
        @Header("Authorization") authorization: String,
        @Body body: PostNotificationsDto,
    ): Response<Map<String, Boolean>>

    /**
     * Switches notifications on or off for one device; enabled goes out as the query enabled=true
     * or enabled=false. Retrofit fills {userId} and {deviceToken} by annotation name, whatever
     * order the parameters are declared in.
     */
    @PUT("makerapp/mssettings/api/app/v1/notifications/users/{userId}/devices/{deviceToken}/enabled")
    suspend fun putNotificationsEnabled(
        @Header("Cache-Control") cacheControl: String,
        @Path("deviceToken") deviceToken: String,
        @Path("userId") userId: String,
        @Query("enabled") enabled: Boolean,
        @Header("Authorization") authorization: String,
    ): Response<GeneralMessageResponseDto>

    /** A page of the digital passes at url (the passes path of the signed-in fan). */
    @GET
    suspend fun getRalriVelPaginated(
        @Url auth: String,
        @Query("subscription-key") subscriptionKey: String,
        @Query("page[number]") page: Int,
        @Query("page[size]") pageSize: Int,
    ): Response<RalriVelListDto>

    /**
     * Reads one pass at the url the caller builds. The fan token goes in X-Fan-Access-Token, not
     * Authorization.
     */
    @GET
    suspend fun getRalriVelById(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<RalriVelDto>

    /**
     * The personal data of one pass, in the same RalriVelPersonalDataDto shape that
     * editRalriVelPersonalData sends.
     */
    @GET
    suspend fun getRalriVelPersonalDataById(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<RalriVelPersonalDataDto>

    /**
     * PUTs the whole personal data. With Response<Unit> the reply body is discarded, so only the
     * status shows whether the call succeeded.
     */
    @PUT
    suspend fun editRalriVelPersonalData(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: RalriVelPersonalDataDto,
    ): Response<Unit>

    /**
     * Creates a pass from body, sending only the fan token and no subscription-key query. The
     * reply is read as a RalriVelGeneralResponseDto.
     */
    @POST
    suspend fun newRalriVel(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Body body: RalriVelDto,
    ): Response<RalriVelGeneralResponseDto>

    /**
     * Replaces the pass at path with the full RalriVelDto. As with editRalriVelPersonalData, no
     * body is read and only the status counts.
     */
    @PUT
    suspend fun editRalriVel(
        @Url path: String,
        @Header("X-Fan-Access-Token") token: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: RalriVelDto,
    ): Response<Unit>

    /**
     * Deletes the pass whose address is held in profileUrl. Despite its name, bearerToken is sent
     * as X-Fan-Access-Token, not as Authorization.
     */
    @DELETE
    suspend fun deleteRalriVel(
        @Url profileUrl: String,
        @Header("X-Fan-Access-Token") bearerToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<DeleteRalriVelResponseDto>

    /**
     * The converter parses the download reply into a RalriVelDownloadResponseDto; it is not
     * streamed as raw bytes.
     */
    @GET
    suspend fun downloadRalriVel(
        @Url path: String,
        @Header("X-Fan-Access-Token") token: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<RalriVelDownloadResponseDto>

    /**
     * Asks for the verification email of the pass uuid to be sent again. The uuid goes as a query
     * beside the subscription key.
     */
    @POST
    suspend fun resendEmail(
        @Url profileUrl: String,
        @Header("X-Fan-Access-Token") bearerToken: String,
        @Query("uuid") uuid: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<ResendVerificationEmailResponseDto>

    /**
     * The street type list read from url, with the fan token and the subscription key.
     */
    @GET
    suspend fun getStreetTypes(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<StreetTypeListDto>

    /** Books a ticket of a pass event day for the holder in the body. */
    @POST
    suspend fun bookTicket(
        @Url url: String,
        @Query("event") eventId: String,
        @Query("day") dayId: String,
        @Query("subscription-key") subscriptionKey: String,
        @Body body: BookTicketDto,
    ): Response<GeneralMessageResponseDto>

    /** The tickets of the signed-in fan's passes; clubUrl is the tickets path. */
    @GET
    suspend fun getRalriVelTickets(
        @Header("X-Fan-Access-Token") authorization: String,
        @Url clubUrl: String,
    ): Response<List<Map<String, Any>>>

    /**
     * One ticket of pass passId, with the language in Accept-Language and no subscription key. The
     * reply is an untyped map, so the caller reads its field names and value types.
     */
    @GET
    suspend fun getRalriVelTicket(
        @Url url: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("pass") passId: String,
        @Header("Accept-Language") language: String,
    ): Response<Map<String, Any>>

    /**
     * The ticket download for the key query, which is filled from paramsUrl. The parameter named
     * ticket is still the X-Fan-Access-Token header.
     */
    @GET
    suspend fun getTicket(
        @Url url: String,
        @Header("X-Fan-Access-Token") ticket: String,
        @Query("key") paramsUrl: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<GetTicketDownloadResult>

    /** Hands a ticket to another person (transfer); source says where it comes from. */
    @POST
    suspend fun giveTicket(
        @Url url: String,
        @Query("source") ticketSource: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<GeneralMessageResponseDto>

    /** Sends a ticket again to email. */
    @POST
    suspend fun recoverTicket(
        @Url url: String,
        @Query("email") email: String,
        @Header("X-Fan-Access-Token") accessToken: String,
        @Query("subscription-key") subscriptionKey: String,
    ): Response<GeneralMessageResponseDto>
}
