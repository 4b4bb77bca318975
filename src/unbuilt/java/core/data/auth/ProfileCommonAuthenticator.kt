/*
 * Answers HTTP 401 responses for OkHttp by refreshing credentials once and resubmitting the
 * request. authenticate reads the stored refresh token from the profile repository and exchanges
 * it through the login manager's loadProfile. withRetryHeaders then copies the request with the
 * new access token and an incremented Retry-Count header. That header carries the attempt count
 * across retries: a 401 on an already retried request throws ReauthenticationException instead of
 * refreshing again. Null is returned, so OkHttp hands the 401 back to the caller, for other status
 * codes, for requests with neither credential header, and when no refresh token is stored.
 */
package core.data.auth

import app.authentication.login.LoginManager
import app.repositories.ProfileRepository
import di.RepositoryProvider
import errors.ReauthenticationException
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import network.ApiException
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import util.log.Logger

/**
 * The new token may be requested by many simultaneous calls, so refreshing is synchronized
 * to avoid starting a new refresh while one is already running.
 */
class ProfileCommonAuthenticator(
    private val profileRepository: RepositoryProvider<ProfileRepository>,
    private val loginManager: RepositoryProvider<LoginManager>,
) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.code != HttpURLConnection.HTTP_UNAUTHORIZED) {
            return null
        }

        val originalRequest = response.request
        val authHeader = originalRequest.header("Authorization")
        val fanToken = originalRequest.header("X-Fan-Access-Token")

        if (authHeader == null && fanToken == null) {
            return null
        }

        // For example, a first 401 has no Retry-Count, which gives 0 + 1 = 1 and a refresh. The
        // retried request carries "1", so its 401 gives 2 and throws below.
        val newRetryCount = (originalRequest.header("Retry-Count")?.toInt() ?: 0) + 1
        synchronized(this) {
            // do not do more attempts to update AuthData
            if (newRetryCount > 1) {
                throw ReauthenticationException()
            }

            // runBlocking blocks the OkHttp thread while holding the lock, so concurrent 401s wait
            // here until this refresh finishes.
            val refToken =
                runBlocking {
                    profileRepository.get().authLocalDataSource.getAuthInfo()
                }?.refreshToken

            if (refToken.isNullOrEmpty()) {
                return null
            }

            try {
                val profileData = runBlocking {
                    loginManager.get().loginFlow.loadProfile(refToken)
                }
                return withRetryHeaders(originalRequest, newRetryCount, profileData.accessToken)
            } catch (e: ApiException) {
                Logger.instance.error("HttpException: $e")
                throw ReauthenticationException()
            }
        }
    }

    private fun withRetryHeaders(
        originalRequest: Request,
        newRetryCount: Int,
        newToken: String,
    ): Request =
        when {
            // The fan token is checked first, so when both headers are present only
            // X-Fan-Access-Token is replaced.
            !originalRequest.header("X-Fan-Access-Token").isNullOrEmpty() ->
                originalRequest.newBuilder().apply {
                    header("X-Fan-Access-Token", newToken)
                    header("Retry-Count", newRetryCount.toString())
                }.build()
            !originalRequest.header("Authorization").isNullOrEmpty() -> {
                // The scheme prefix is kept, for example "Bearer old" splits into "Bearer" and
                // "old" and becomes "Bearer " + newToken.
                val type =
                    originalRequest.header("Authorization")?.split(" ")
                        ?.run { if (!isNullOrEmpty()) this[0] + " " else "" } ?: ""
                originalRequest.newBuilder().apply {
                    header("Authorization", type + newToken)
                    header("Retry-Count", newRetryCount.toString())
                }.build()
            }
            else -> originalRequest
        }
}
