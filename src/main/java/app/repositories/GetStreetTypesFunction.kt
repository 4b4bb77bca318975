/*
 * Fetches the street type list from the settings API at the repository's base path plus the given
 * path. The request carries the access token and the subscription key.
 */
package app.repositories

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.StreetTypeListDto
import retrofit2.HttpException

/**
 * Street types (endereço) do MS-SETTINGS-API.
 */
class GetStreetTypesFunction(
    private val repository: ProfileRepository,
    private val path: String,
    private val accessToken: String,
) {
    
    suspend operator fun invoke(): StreetTypeListDto {
        val response = repository.settingsApi.getStreetTypes(
            url = repository.basePath() + path,
            accessToken = accessToken,
            subscriptionKey = repository.subscriptionKey(),
        )
        // A non-success status or a null body ends in HttpException.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        }
        throw HttpException(response)
    }
}
