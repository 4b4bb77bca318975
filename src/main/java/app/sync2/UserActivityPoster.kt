/*
 * Suspend function object that posts its fixed user activity payload to the user activity API,
 * yielding null when that API is absent.
 */
package app.sync2

import retrofit2.Response
import app.network.ApiServices
import com.ixsafen.blazesdk.core.user_management.models.requests.UserActivityRequest

internal class UserActivityPoster(private val payload: UserActivityRequest) : suspend () -> Response<Unit>? {
    override suspend fun invoke(): Response<Unit>? =
        ApiServices.userActivityApi?.postUserActivity(userActivityRequest = payload)
}
