package app.repositories

import retrofit2.HttpException

class GetRalriVelPersonalDataById(
    private val repository: ProfileRepository,
    private val ralriVelId: String,
    private val accessToken: String
) {

    /**
     * The pass id is appended straight to the API url. Any failure or a null body throws
     * HttpException.
     */
    @Throws
    suspend fun run() =
        repository.settingsApi.getRalriVelPersonalDataById(
            url = "${repository.getApiUrl()}$ralriVelId",
            accessToken = accessToken,
            subscriptionKey = repository.getSubscriptionKey()
        ).run {
            (if (this.isSuccessful) this.body() else null)
                ?: throw HttpException(this)
        }
}
