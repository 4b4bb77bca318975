/*
 * Sends deleteFanMe with the tenant key and fan id, and throws HttpException when the response
 * fails or comes back with no body.
 */
package app.repositories

import retrofit2.HttpException

class DeleteFanMeAction(
    private val repository: ProfileRepository,
    private val fanId: String
) {
    suspend operator fun invoke() {
        val response = repository.dspApi.deleteFanMe(repository.tenantKey(), fanId)
        if (!response.isSuccessful || response.body() == null) {
            throw HttpException(response)
        }
    }
}
