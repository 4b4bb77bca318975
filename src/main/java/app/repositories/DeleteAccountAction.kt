/*
 * Deletes an account through the repository's API using a bearer header and the subscription key,
 * and turns an error response into an exception.
 */
package app.repositories

import org.json.JSONObject
import retrofit2.HttpException

class DeleteAccountAction(
    private val repository: DranoLinRepository,
    private val bearerToken: String,
    private val accountId: String
) {
    suspend fun run() {
        // The request runs outside the try block, so a failure of the call itself reaches the
        // caller unwrapped.
        val response = repository.api.deleteAccount(
            authorization = "bearer $bearerToken",
            subscriptionKey = repository.getDranoLinSubscriptionKey(),
            identityToken = accountId
        )
        try {
            response.run {
                if (this.isSuccessful) {
                } else {
                    val errorText = errorBody()?.string() ?: ""
                    throw Exception(
                        if (errorText.isNotEmpty()) {
                            // A non-empty error body must be JSON with a "Message" key, or the
                            // org.json parsing throws, and that exception is wrapped below too.
                            JSONObject(errorText).getString("Message")
                        } else {
                            ""
                        }
                    )
                }
                body()?.let {
                    if (!this.isSuccessful || this.body() == null) {
                        throw HttpException(this)
                    }
                }
            }
        } catch (e: Exception) {
            // Every exception from the block is rethrown as a plain Exception whose message is the
            // original's toString, which is its class name followed by its message.
            throw Exception(e.toString())
        }
    }
}
