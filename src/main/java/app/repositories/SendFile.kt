/*
 * Uploads two multipart file parts in one call to the assets API with the subscription key. It
 * returns the response body, or throws HttpException on failure or a null body.
 */
package app.repositories

import okhttp3.MultipartBody
import retrofit2.HttpException

class SendFile(
    private val repository: FormRepository,
    private val firstFile: MultipartBody.Part,
    private val secondFile: MultipartBody.Part,
) {

    @Throws
    suspend fun run() =
        repository.assetsApi.sendFile(
            subscriptionKey = repository.subscriptionKey(),
            firstFile=firstFile,
            secondFile=secondFile,
        ).run {
            (if (this.isSuccessful) this.body() else null)
                ?: throw HttpException(this)
        }
}
