/*
 * Wraps the two remote APIs, dspApi and settingsApi, and several local data sources behind suspend
 * calls. Most methods follow one pattern: build the request with tenantKey(), or with basePath(),
 * authorizationHeader() and subscriptionKey(), return the body on success, and otherwise throw
 * HttpException. Some calls also store what they receive: tokens go into the auth table, login and
 * account URLs go into DataStorePreferences, and external identities go onto the guest record. The
 * final block passes this repository to helper classes and functions that carry out the fan, pass
 * and ticket calls.
 */
package app.repositories

import base.BaseRepository

import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import data.source.TicketLocalDataSource
import preferences.DataStorePreferences
import app.db.entity.AuthInfoTable
import com.weldaria.maker.repositories.remote.api.MsDspApi
import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.onboarding.WelcomeDto
import com.weldaria.maker.repositories.remote.dto.profile.AccountsUrlDto
import com.weldaria.maker.repositories.remote.dto.profile.CountriesInfoDto
import com.weldaria.maker.repositories.remote.dto.profile.FavouritesDto
import com.weldaria.maker.repositories.remote.dto.profile.InterestsDto
import com.weldaria.maker.repositories.remote.dto.profile.LoginUrlDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.BookTicketDto
import com.weldaria.maker.repositories.remote.dto.profile.externalIdentities.ExternalIdentitiesDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.IdDto
import com.weldaria.maker.repositories.remote.dto.profile.fanme.TokenUserDto
import com.weldaria.maker.repositories.remote.dto.profile.guest.UserGuestIdDto
import com.weldaria.maker.repositories.remote.dto.profile.request.RefreshTokenUserRequestDto
import okhttp3.MultipartBody
import repoconfig.RepositoryConfig
import retrofit2.HttpException

/**
 * The APIs and local sources are constructor properties, so the helpers in the final block can
 * reach them through the repository instance they are given.
 */
class ProfileRepository(
    repositoryConfig: RepositoryConfig,
    val dspApi: MsDspApi,
    val settingsApi: MsSettingsApi,
    internal val dataStorePreferences: DataStorePreferences,
    internal val guestLocalDataSource: GuestLocalDataSource,
    internal val fanLocalDataSource: FanLocalDataSource,
    internal val authLocalDataSource: AuthLocalDataSource,
    internal val ticketLocalDataSource: TicketLocalDataSource
) : BaseRepository(repositoryConfig) {

    // Updates the stored auth record in place, or inserts a new one if none exists
    suspend fun storeTokens(tokenUserDto: TokenUserDto): AuthInfoTable {
        // Only the record returned by getAuthInfo() is reused; if there is none, a new row is
        // built below.
        val info = authLocalDataSource.getAuthInfo()
        if(info != null) {
            // A null token from the DTO is stored as an empty string rather than left as it was.
            info.authToken = tokenUserDto.accessToken.orEmpty()
            info.refreshToken = tokenUserDto.refreshToken.orEmpty()
            authLocalDataSource.updateAuthInfo(info)
            return info
        } else {
            val newInfo = AuthInfoTable(
                0,
                tokenUserDto.accessToken.orEmpty(),
                tokenUserDto.refreshToken.orEmpty()
            )
            authLocalDataSource.insertAuthInfo(newInfo)
            return newInfo
        }
    }

    suspend fun bookTicket(
        eventId: String,
        dayId: String,
        value: String,
        name: String,
        surname: String,
        birthdate: String,
        documentNumber: String,
        documentType: String
    ): Any {
        // The arguments must be given in this order (name, surname, birthdate, documentNumber,
        // documentType), because BookTicketDto takes them by position.
        val builder = BookTicketDto(
            name,
            surname,
            birthdate,
            documentNumber,
            documentType
        )
        // value is appended directly after basePath() with no separator, so basePath() "base/" and
        // value "book" give "base/book"; the caller supplies any sub-path.
        val response = settingsApi.bookTicket(
            "${basePath()}$value",
            eventId,
            dayId,
            subscriptionKey(),
            builder
        )

        // A successful response with a null body falls through to the throw, the same as a failed
        // status. The result is typed Any because the body is returned unconverted.
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun convertFanToProspect(
        druidId: String,
        guestId: String
    ): IdDto {
        // guestId goes in the request body, wrapped in UserGuestIdDto, while druidId travels as a
        // separate argument next to the tenant key.
        val response = dspApi.convertFanToProspect(tenantKey(), druidId, UserGuestIdDto(guestId))
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun deleteDruidRefreshToken(refreshToken: String): IdDto {
        // The refresh token is sent in the request body through RefreshTokenUserRequestDto, not as
        // a header.
        val response = dspApi.deleteDruidRefreshToken(tenantKey(), RefreshTokenUserRequestDto(refreshToken))
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getCountries(language: String): CountriesInfoDto {
        val response = dspApi.getCountries(tenantKey(), language)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    /**
     * The DTO is returned only after the identities it contains have been written to the guest
     * record.
     */
    suspend fun getExternalIdentities(guestId: String): ExternalIdentitiesDto {
        val response = dspApi.getExternalIdentities(tenantKey(), guestId)
        if(response.isSuccessful) {
            response.body()?.let { dto ->

                var clientDspId = String()
                // Both values start empty, so an identity that is absent is saved as an empty
                // string.
                var att = String()
                dto.identities?.forEach {
                    // Names are compared after lowercasing, so "ATT" and "att" both match. A null
                    // name matches nothing, and a later duplicate overwrites an earlier one.
                    when(it.name?.lowercase()) {
                        "clientdspid" -> clientDspId = it.value.orEmpty()

                        "att" -> att = it.value.orEmpty()
                    }
                }

                // Called even when neither identity was found, which overwrites the guest's values
                // with empty strings.
                saveExternalIdentities(att, clientDspId)

                return dto
            }
        }
        throw HttpException(response)
    }

    suspend fun getFavourites(userId: String): FavouritesDto {
        // The URL is the user's favourites in the settings service.
        val response = settingsApi.getFavourites("${basePath()}favourites/$userId", authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getInterests(userId: String): InterestsDto {
        // Uses the same URL scheme as getFavourites, with the interests segment in place of
        // favourites.
        val response = settingsApi.getInterests("${basePath()}interests/$userId", authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    /**
     * getLoginUrlDruid and getLoginUrlDsp write the same "FAN_LOGIN_URL" key, so whichever
     * completes last sets the stored URL.
     */
    suspend fun getLoginUrlDruid(): LoginUrlDto {
        val response = dspApi.getDruIdLoginUrl(tenantKey())
        if(response.isSuccessful) {
            response.body()?.let {
                // toString() on a nullable url stores the text "null" when the field is absent.
                dataStorePreferences.putString("FAN_LOGIN_URL", it.url.toString())
                return it
            }
        }
        throw HttpException(response)
    }

    suspend fun getLoginUrlDsp(): LoginUrlDto {
        val response = dspApi.getLoginUrl(tenantKey())
        if(response.isSuccessful) {
            response.body()?.let {
                dataStorePreferences.putString("FAN_LOGIN_URL", it.url.toString())
                return it
            }
        }
        throw HttpException(response)
    }

    suspend fun getProfileUrl(druidId: String): AccountsUrlDto {
        val response = dspApi.getDruIdUrls(tenantKey(), druidId)
        if(response.isSuccessful) {
            response.body()?.let { dto ->
                saveDruidUrls(dto)
                return dto
            }
        }
        throw HttpException(response)
    }

    suspend fun getWelcome(): WelcomeDto {
        val response = settingsApi.getWelcome(authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    /**
     * Each URL is written as its own preference entry. A failure partway through leaves the
     * earlier keys updated and the later ones unchanged.
     */
    suspend fun saveDruidUrls(accountsUrlDto: AccountsUrlDto) {
        dataStorePreferences.putString("DRUID_PROFILE_URL",accountsUrlDto.editUrl.toString())
        dataStorePreferences.putString("DRUID_UNSUBSCRIBE_URL",accountsUrlDto.unsubscribeUrl.toString())
        dataStorePreferences.putString("DRUID_LOGOUT_URL",accountsUrlDto.logoutUrl.toString())
    }

    suspend fun saveExternalIdentities(att: String, clientDspId: String) {
        // The two identity fields are set only when getGuest() returns a record.
        val guest = guestLocalDataSource.getGuest()?.also { guest ->
            guest.externalIdentitiesAtt = att
            guest.clientDspId = clientDspId
        }

        guestLocalDataSource.updateGuest(guest)
    }

    suspend fun saveFavourites(
        userId: String,
        favouritesDto: FavouritesDto
    ): FavouritesDto {
        // Shares its URL with getFavourites; what is returned is the server's response body, not
        // the favouritesDto that was passed in.
        val response = settingsApi.saveFavourites("${basePath()}favourites/$userId", authorizationHeader(), subscriptionKey(), favouritesDto)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun saveInterests(
        userId: String,
        interestsDto: InterestsDto
    ): InterestsDto {
        // Shares its URL with getInterests; the result is the server's echo, not interestsDto
        // itself.
        val response = settingsApi.saveInterests("${basePath()}interests/$userId", authorizationHeader(), subscriptionKey(), interestsDto)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    // The calls below are carried out by their own classes and functions in this package.

    suspend fun deleteFanMe(accessToken: String) = DeleteFanMeAction(this, accessToken)()

    suspend fun getTokenUser(token: String) = GetTokenUserCoroutine(this, token).invoke()

    /**
     * Unlike its neighbours, this helper receives dspApi as an explicit argument as well as the
     * repository.
     */
    suspend fun getTokenDruidUser(token: String) = getTokenDruidUserCoroutine(this, dspApi, token)

    suspend fun refreshTokenUser(refreshToken: String) = RefreshTokenUserFunction(this, refreshToken)()

    suspend fun refreshTokenDruidUser(refreshToken: String) = RefreshTokenDruidUserAction(this, refreshToken)()

    suspend fun getFanMeUser(accessToken: String) = fetchFanMe(accessToken)

    /**
     * prospectId and siteName are nullable and are passed through unchanged for the fetcher to
     * handle.
     */
    suspend fun getDruidFanMeUser(accessToken: String, prospectId: String?, siteName: String?) =
        FanMeFetcher(this, accessToken, prospectId, siteName).fetch()

    suspend fun patchFanMe(
        accessToken: String,
        firstName: String,
        lastName: String,
        nickname: String,
        phone: String,
        marketingOptIn: Boolean,
    ) = PatchFanMeCoroutine(firstName, lastName, nickname, phone, marketingOptIn, this, accessToken).patch()

    suspend fun postFanMeAvatar(accessToken: String, avatar: MultipartBody.Part?) =
        PostFanMeAvatarCoroutine(avatar, this, accessToken).post()

    suspend fun getRalriVelById(accessToken: String, ralriVelId: String) =
        GetRalriVelById(this, ralriVelId, accessToken).run()

    suspend fun getRalriVelPersonalDataById(accessToken: String, ralriVelId: String) =
        GetRalriVelPersonalDataById(this, ralriVelId, accessToken).run()

    /**
     * personalData must hold at least twelve entries, which are mapped by position from index 0 to
     * 11. Fewer entries throw IndexOutOfBoundsException, and any extra entries are ignored.
     */
    suspend fun editRalriVelPersonalData(accessToken: String, ralriVelId: String, personalData: List<String>) =
        EditRalriVelPersonalData(
            personalData[0], personalData[1], personalData[2], personalData[3], personalData[4], personalData[5],
            personalData[6], personalData[7], personalData[8], personalData[9], personalData[10], personalData[11],
            this, ralriVelId, accessToken,
        ).run()

    suspend fun newRalriVelAction(name: String, documentNumber: String, number: String, pin: String, accessToken: String) =
        NewRalriVelAction(name, documentNumber, number, pin, this, accessToken)()

    suspend fun editRalriVel(
        accessToken: String,
        ralriVelId: String,
        name: String,
        documentNumber: String,
        number: String,
        pin: String,
    ) = EditRalriVelAction(name, documentNumber, number, pin, this, "digital-passes/$ralriVelId", accessToken)()

    /**
     * Uses the same relative path as editRalriVel but goes to a function instead of an action
     * class.
     */
    suspend fun deleteRalriVel(accessToken: String, ralriVelId: String) =
        deleteRalriVelContinuation("digital-passes/$ralriVelId", accessToken)

    /**
     * Adds "/download" to the pass path, so id "7" gives "digital-passes/7/download".
     */
    suspend fun downloadRalriVel(accessToken: String, ralriVelId: String) =
        DownloadRalriVelAction(this, "digital-passes/$ralriVelId/download", accessToken)()

    suspend fun getStreetTypes(accessToken: String) = GetStreetTypesFunction(this, "street-types", accessToken)()

    suspend fun getRalriVelTickets(accessToken: String) = RalriVelTicketsFetcher(this, accessToken).fetch()

    /**
     * ticketPath is passed as given, unlike the ticket calls below, which build their paths from
     * the ticket id.
     */
    suspend fun getRalriVelTicket(accessToken: String, ticketPath: String, passId: String) =
        RalriVelTicketSuspendLambda(this, ticketPath, accessToken, passId).execute()

    /**
     * The inner call passes five arguments, so it cannot match this three-parameter member and is
     * not a recursive call to it. It builds the path "tickets/<ticketId>/download".
     */
    suspend fun getTicketCoroutine(accessToken: String, ticketId: String, ticketKey: String) =
        getTicketCoroutine(this, settingsApi, "tickets/$ticketId/download", accessToken, ticketKey)

    /**
     * ticketSource is forwarded unchanged together with the ticket id.
     */
    suspend fun giveTicketCoroutine(accessToken: String, ticketId: String, ticketSource: String) =
        GiveTicketCoroutine(this, ticketId, ticketSource, accessToken).invoke()

    /**
     * The email is forwarded with the ticket id so the helper can send the recovery request.
     */
    suspend fun recoverTicketAction(accessToken: String, ticketId: String, email: String) =
        RecoverTicketAction(this, ticketId, email, accessToken)()
}
