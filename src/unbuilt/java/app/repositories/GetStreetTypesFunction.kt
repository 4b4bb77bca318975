package app.repositories

import retrofit2.HttpException

/**
 * Street types (endereço) do MS-SETTINGS-API.
 */
class GetStreetTypesFunction(
    private val repository: ProfileRepository,
    private val path: String,
) {
    
    suspend operator fun invoke(): Any {
        // baseUrl and path are joined as-is, with no separator added between them.
        val response = repository.settingsApi.getStreetTypes(
            url = repository.baseUrl() + path,
            subscriptionKey = repository.subscriptionKey(),
        )
        // A null body throws even on success.
        if (response.isSuccessful && response.body() != null) {
            return response.body()!!
        }
        throw HttpException(response)
    }
}
