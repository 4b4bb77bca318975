/*
 * Fetches the user with bearer and access tokens and stores it locally as a fan before returning
 * the response body. An unsuccessful response or a null body throws HttpException, and nothing is
 * stored in that case.
 */
package app.repositories

import kotlinx.coroutines.runBlocking
import mappers.toFan
import retrofit2.HttpException

class GetUser(
    private val repository: DranoLinRepository,
    private val bearerToken: String,
    private val accessToken: String
) {

    @Throws
    suspend fun run() =
        repository.api.getUser(
            authorization = "bearer $bearerToken",
            subscriptionKey = repository.getDranoLinSubscriptionKey(),
            accessToken = accessToken
        ).run {
            (if (this.isSuccessful) this.body() else null)?.apply {
                // Update the stored fan, or insert it when none is stored yet
                runBlocking {
                    // runBlocking holds the calling thread until the local write finishes, so the
                    // body is returned only after it is stored.
                    repository.fanLocalDataSource.run {
                        getFan()?.run {
                            updateFan(
                                this@apply.toFan()
                            )
                        } ?: run {
                            insertFan(
                                this@apply.toFan()
                            )
                        }
                    }
                }
            } ?: throw HttpException(this)
        }
}
