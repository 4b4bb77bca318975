/*
 * Fetches one pass by id from the profile settings API. It returns the body of a successful
 * response and throws HttpException when the call fails or the body is null.
 */
package app.repositories

import retrofit2.HttpException

class GetRalriVelById(
    private val repository: ProfileRepository,
    private val ralriVelId: String,
    private val accessToken: String
) {

    @Throws
    suspend fun run() =
        repository.settingsApi.getRalriVelById(
            url = "${repository.basePath()}digital-passes/$ralriVelId",
            accessToken = accessToken,
            subscriptionKey = repository.subscriptionKey()
        ).run {
            (if (this.isSuccessful) this.body() else null)
                ?: throw HttpException(this)
        }
}
