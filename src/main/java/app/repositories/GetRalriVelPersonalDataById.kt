package app.repositories

import retrofit2.HttpException

class GetRalriVelPersonalDataById(
    private val repository: ProfileRepository,
    private val ralriVelId: String,
    private val accessToken: String
) {

    /**
     * The pass id goes in the path of its personal data. Any failure or a null body throws
     * HttpException.
     */
    @Throws
    suspend fun run() =
        repository.settingsApi.getRalriVelPersonalDataById(
            url = "${repository.basePath()}digital-passes/$ralriVelId/personal-data",
            accessToken = accessToken,
            subscriptionKey = repository.subscriptionKey()
        ).run {
            (if (this.isSuccessful) this.body() else null)
                ?: throw HttpException(this)
        }
}
