package app.repositories

import app.base.BaseRepository
import app.common.DtoMappers
import app.datasource.AuthLocalDataSource
import app.datasource.FanLocalDataSource
import app.datasource.GuestLocalDataSource
import app.db.entity.AuthInfoTable
import app.preferences.DataStorePreferences
import com.weldaria.maker.repositories.remote.api.DranoLinApi
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAccountExistsResponseDranoLinDto
import com.weldaria.maker.repositories.remote.dto.dranolin.UserAuthTokenResponseDranoLinDto
import org.json.JSONObject
import repoconfig.RepositoryConfig
import retrofit2.HttpException
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DranoLinRepository @Inject constructor(
    repositoryConfig: RepositoryConfig,
    private val api: DranoLinApi,
    private val dataStorePreferences: DataStorePreferences,
    private val guestLocalDataSource: GuestLocalDataSource,
    private val fanLocalDataSource: FanLocalDataSource,
    private val authLocalDataSource: AuthLocalDataSource
): BaseRepository(repositoryConfig) {

    //**********************************
    //           Auth Token
    //**********************************
    suspend fun getUserAuthToken(params: Map<String, Any>): UserAuthTokenResponseDranoLinDto
    {

        // The Basic credential is Base64 of "key:secret". For example, key "a" and secret "b" give
        // "a:b", which encodes to "YTpi".
        val response = api.getUserAuthToken(
            authorization = "basic ${DtoMappers.encodeBase64("${repositoryConfig.tenantKeyDranoLin}:${repositoryConfig.tenantSecretDranoLin}")}",
            TenantToken = getTokenHeader(),
            tenantEnvironment = repositoryConfig.clubUrlEnvironmentDranoLin,
            params = params
        )

        if (response.isSuccessful) {
            // A success with no body is treated as a failure. The token is persisted before the
            // DTO is returned.
            response.body()?.let { dto ->
                storeAuthToken(dto)
                return dto
            } ?: throw HttpException(response)
        } else {
            // The message stays empty when the error body is missing or empty.
            var errorMessage = ""

            // The error body can only be read once
            val errorString = response.errorBody()?.string() ?: ""
            if (errorString.isNotEmpty()) {
                // A body that is not JSON, or that has no "Description", throws a JSONException
                // here instead of the generic Exception.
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

        val response = api.getAccountExists(
            authorization = "basic ${DtoMappers.encodeBase64("${repositoryConfig.tenantKeyDranoLin}:${repositoryConfig.tenantSecretDranoLin}")}",
            TenantToken = getTokenHeader(),
            userId = userId
        )

        // A missing body and an error status both surface as HttpException, so callers handle a
        // single type.
        if (response.isSuccessful) {
            response.body()?.let { dto ->
                return dto
            } ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }

    //**********************************
    //              Other
    //**********************************
    private suspend fun storeAuthToken(dto: UserAuthTokenResponseDranoLinDto) : AuthInfoTable{
        // The existing auth row is reused so tokens overwrite it rather than add rows. A null
        // token is stored as an empty string.
        authLocalDataSource.getAuthInfo()?.let {
            it.apply {
                authToken = dto.accessToken ?: ""
                refreshToken = dto.refreshToken ?: ""
            }
            authLocalDataSource.updateAuthInfo(it)
            return it

        } ?: kotlin.run {
            // With no stored row, a new one is inserted with id 0 and returned.
            val authTokenInfo = AuthInfoTable(
                0,
                authToken = dto.accessToken ?: "",
                refreshToken = dto.refreshToken ?: ""
            )
            authLocalDataSource.insertAuthInfo(authTokenInfo)
            return authTokenInfo
        }
    }
}
