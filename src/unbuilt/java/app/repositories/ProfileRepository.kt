package app.repositories

import base.BaseRepository

import app.datasource.AuthLocalDataSource
import app.datasource.FanLocalDataSource
import app.datasource.GuestLocalDataSource
import app.datasource.TicketLocalDataSource
import app.datastore.DataStorePreferences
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
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class ProfileRepository(
    repositoryConfig: RepositoryConfig,
    private val msDspApi: MsDspApi,
    private val msSettingsApi: MsSettingsApi,
    private val dataStorePreferences: DataStorePreferences,
    private val guestLocalDataSource: GuestLocalDataSource,
    private val fanLocalDataSource: FanLocalDataSource,
    private val authLocalDataSource: AuthLocalDataSource,
    private val ticketLocalDataSource: TicketLocalDataSource
) : BaseRepository(repositoryConfig) {

    // Updates the stored auth record in place, or inserts a new one if none exists
    suspend fun storeTokens(tokenUserDto: TokenUserDto): AuthInfoTable {
        val info = authLocalDataSource.getAuthInfo()
        if(info != null) {
            // The existing record is changed in place, and a null token is stored as an empty
            // string, not kept as its old value.
            info.authToken = tokenUserDto.accessToken.orEmpty()
            info.refreshToken = tokenUserDto.refreshToken.orEmpty()
            authLocalDataSource.updateAuthInfo(info)
            return info
        } else {
            // Only built when no auth record exists yet; the same object is inserted and returned.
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
        val builder = BookTicketDto(
            name,
            surname,
            birthdate,
            documentNumber,
            documentType
        )
        val response = msSettingsApi.bookTicket(
            "$settingsApiUrl$value",
            eventId,
            dayId,
            subscriptionKey(),
            builder
        )

        if(response.isSuccessful) {
            // A successful response with no body also reaches the throw, so callers get an
            // HttpException even for a 2xx status.
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun convertFanToProspect(
        druidId: String,
        guestId: String
    ): IdDto {
        val response = msDspApi.convertFanToProspect(authorizationHeader(), druidId, UserGuestIdDto(guestId))
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun deleteDruidRefreshToken(refreshToken: String): IdDto {
        val response = msDspApi.deleteDruidRefreshToken(authorizationHeader(), RefreshTokenUserRequestDto(refreshToken))
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getCountries(language: String): CountriesInfoDto {
        val response = msDspApi.getCountries(authorizationHeader(), language)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getExternalIdentities(guestId: String): ExternalIdentitiesDto {
        val response = msDspApi.getExternalIdentities(authorizationHeader(), guestId)
        if(response.isSuccessful) {
            response.body()?.let { dto ->

                var clientDspId = String()
                var att = String()
                dto.identities?.forEach {
                    // Names match case-insensitively, and a repeated name overwrites the earlier
                    // one, so the last entry wins.
                    when(it.name?.lowercase()) {
                        "clientdspid" -> clientDspId = it.value.orEmpty()

                        "att" -> att = it.value.orEmpty()
                    }
                }

                // The guest record is written before the DTO is returned, so callers see it
                // already stored.
                saveExternalIdentities(att, clientDspId)

                return dto
            }
        }
        throw HttpException(response)
    }

    suspend fun getFavourites(value: String): FavouritesDto {
        // The URL is settingsApiUrl followed by value, exactly as given.
        val response = msSettingsApi.getFavourites("$settingsApiUrl$value", authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getInterests(value: String): InterestsDto {
        val response = msSettingsApi.getInterests("$settingsApiUrl$value", authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun getLoginUrlDruid(): LoginUrlDto {
        val response = msDspApi.getDruIdLoginUrl(authorizationHeader())
        if(response.isSuccessful) {
            response.body()?.let {
                // Shares the FAN_LOGIN_URL key with getLoginUrlDsp, so whichever of the two ran
                // last decides the stored URL.
                dataStorePreferences.save("FAN_LOGIN_URL", it.url.toString())
                return it
            }
        }
        throw HttpException(response)
    }

    suspend fun getLoginUrlDsp(): LoginUrlDto {
        val response = msDspApi.getLoginUrl(authorizationHeader())
        if(response.isSuccessful) {
            response.body()?.let {
                // Shares the FAN_LOGIN_URL key with getLoginUrlDruid; the most recent call wins.
                dataStorePreferences.save("FAN_LOGIN_URL", it.url.toString())
                return it
            }
        }
        throw HttpException(response)
    }

    suspend fun getProfileUrl(druidId: String): AccountsUrlDto {
        val response = msDspApi.getDruIdUrls(authorizationHeader(), druidId)
        if(response.isSuccessful) {
            // URLs are saved before the DTO is returned, so a failed request leaves the stored
            // URLs unchanged.
            response.body()?.let { dto ->
                saveDruidUrls(dto)
                return dto
            }
        }
        throw HttpException(response)
    }

    suspend fun getWelcome(): WelcomeDto {
        val response = msSettingsApi.getWelcome(authorizationHeader(), subscriptionKey())
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun saveDruidUrls(accountsUrlDto: AccountsUrlDto) {
        // Each URL is converted with toString() before saving, and every call overwrites all three
        // keys.
        dataStorePreferences.save("DRUID_PROFILE_URL",accountsUrlDto.editUrl.toString())
        dataStorePreferences.save("DRUID_UNSUBSCRIBE_URL",accountsUrlDto.unsubscribeUrl.toString())
        dataStorePreferences.save("DRUID_LOGOUT_URL",accountsUrlDto.logoutUrl.toString())
    }

    suspend fun saveExternalIdentities(att: String, clientDspId: String) {
        // The guest's fields are changed only when a guest is stored; updateGuest is called either
        // way.
        val guest = guestLocalDataSource.getGuest()?.also { guest ->
            guest.externalIdentitiesAtt = att
            guest.clientDspId = clientDspId
        }

        guestLocalDataSource.updateGuest(guest)
    }

    suspend fun saveFavourites(
        value: String,
        dto: FavouritesDto
    ): FavouritesDto {
        val response = msSettingsApi.saveFavourites("$settingsApiUrl$value", authorizationHeader(), subscriptionKey(), dto)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

    suspend fun saveInterests(
        value: String,
        dto: InterestsDto
    ): InterestsDto {
        val response = msSettingsApi.saveInterests("$settingsApiUrl$value", authorizationHeader(), subscriptionKey(), dto)
        if(response.isSuccessful) {
            response.body()?.let { return it }
        }
        throw HttpException(response)
    }

}
