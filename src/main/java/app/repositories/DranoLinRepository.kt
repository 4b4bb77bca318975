/*
 * Fetches and stores auth tokens for a tenant-scoped remote API, and checks whether a user account
 * exists. Both direct calls send a basic authorization header built from the configured tenant key
 * and secret, plus the value of getTokenHeader. A successful token response passes through
 * storeAuthToken, which keeps one local auth row up to date. Refresh, user lookup and account
 * deletion are delegated to helper classes that receive this repository.
 */
package app.repositories

import base.BaseRepository
import data.source.AuthLocalDataSource
import data.source.FanLocalDataSource
import data.source.GuestLocalDataSource
import app.db.entity.AuthInfoTable
import preferences.DataStorePreferences
import com.weldaria.maker.repositories.remote.api.DranoLinApi
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAccountExistsResponseDranoLinDto
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto
import org.json.JSONObject
import util.encodeBase64
import repoconfig.RepositoryConfig
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DranoLinRepository @Inject constructor(
    repositoryConfig: RepositoryConfig,
    val api: DranoLinApi,
    private val dataStorePreferences: DataStorePreferences,
    private val guestLocalDataSource: GuestLocalDataSource,
    internal val fanLocalDataSource: FanLocalDataSource,
    private val authLocalDataSource: AuthLocalDataSource
): BaseRepository(repositoryConfig) {

    //**********************************
    //           Auth Token
    //**********************************
    suspend fun getUserAuthToken(params: Map<String, Any>): UserAuthTokenResponseDranoLinDto
    {

        // The authorization value is "basic " followed by the Base64 of "key:secret" from the
        // config, and the caller's params are forwarded unchanged.
        val response = api.getUserAuthToken(
            authorization = "basic ${encodeBase64("${config.tenantKeyDranoLin}:${config.tenantSecretDranoLin}")}",
            TenantToken = getTokenHeader(),
            tenantEnvironment = config.clubUrlEnvironmentDranoLin,
            params = params
        )

        if (response.isSuccessful) {
            // A successful response with no body becomes an HttpException. Otherwise the tokens
            // are persisted before the DTO is returned, so callers get the result only after the
            // local row is written.
            response.body()?.let { dto ->
                storeAuthToken(dto)
                return dto
            } ?: throw HttpException(response)
        } else {
            // If the error body is missing or empty, this stays empty and the thrown Exception
            // carries an empty message.
            var errorMessage = ""

            // The error body can only be read once
            val errorString = response.errorBody()?.string() ?: ""
            if (errorString.isNotEmpty()) {
                // This assumes a JSON object with a "Description" key. Otherwise JSONObject or
                // getString throws a JSONException, and that exception propagates instead of the
                // plain Exception.
                val errorJSONObject = JSONObject(errorString)
                errorMessage =
                    errorJSONObject.getString("Description")
            }

            throw Exception(errorMessage)
        }

    }

    //**********************************
    //            User
    //**********************************

    /**
     * Get if user exists
     */
    suspend fun getUserAccountExists(userId: String): UserAccountExistsResponseDranoLinDto {

        // This call uses the same basic header as the token request but does not send the tenant
        // environment.
        val response = api.getAccountExists(
            authorization = "basic ${encodeBase64("${config.tenantKeyDranoLin}:${config.tenantSecretDranoLin}")}",
            TenantToken = getTokenHeader(),
            userId = userId
        )

        if (response.isSuccessful) {
            response.body()?.let { dto ->
                return dto
            } ?: throw HttpException(response)
        } else {
            // Unlike getUserAuthToken, the error body is not read here, and the HttpException
            // carries the raw response.
            throw HttpException(response)
        }
    }

    //**********************************
    //              Other
    //**********************************
    internal suspend fun storeAuthToken(dto: UserAuthTokenResponseDranoLinDto) : AuthInfoTable{
        // If a row exists, its tokens are overwritten in place and saved with updateAuthInfo. If
        // none exists, a new row with id 0 is inserted. In both cases a null token is stored as an
        // empty string.
        authLocalDataSource.getAuthInfo()?.let {
            it.apply {
                authToken = dto.accessToken ?: ""
                refreshToken = dto.refreshToken ?: ""
            }
            authLocalDataSource.updateAuthInfo(it)
            return it

        } ?: kotlin.run {
            val authTokenInfo = AuthInfoTable(
                0,
                authToken = dto.accessToken ?: "",
                refreshToken = dto.refreshToken ?: ""
            )
            authLocalDataSource.insertAuthInfo(authTokenInfo)
            return authTokenInfo
        }
    }

    suspend fun getUserRefreshToken(refreshToken: String) = UserRefreshTokenFetcher(this, refreshToken).fetch()

    suspend fun getUser(bearerToken: String, accessToken: String) = GetUser(this, bearerToken, accessToken).run()

    suspend fun deleteAccount(bearerToken: String, accountId: String) = DeleteAccountAction(this, bearerToken, accountId).run()
}
