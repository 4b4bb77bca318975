/*
 * Uploads an avatar part for userId through the ProfileRepository's dspApi, throwing HttpException
 * on a failed or empty response.
 */
package app.repositories

import okhttp3.MultipartBody
import retrofit2.HttpException

class PostFanMeAvatarCoroutine(
    private val avatar: MultipartBody.Part?,
    private val repository: ProfileRepository,
    private val userId: String
) {
    @kotlin.Throws(HttpException::class)
    suspend fun post() {

        // A null avatar skips the request entirely, and post() returns without error.
        if(avatar != null){
            val response = repository.dspApi.postFanMeAvatar(
                repository.tenantKey(),
                userId,
                avatar
            )

            if (!response.isSuccessful || response.body() == null) {
                throw HttpException(response)
            }
        }
    }
}
