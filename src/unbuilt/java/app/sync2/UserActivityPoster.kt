package app.sync2

import apiresponses.AnalyticsApiResponse
import di.AnalyticsApiProvider
import requests.UserActivityRequest

/**
 * Returns null, without any request, when no analytics API is available.
 */
internal class UserActivityPoster(private val payload: UserActivityRequest) : suspend () -> AnalyticsApiResponse? {
    override suspend fun invoke(): AnalyticsApiResponse? =
        AnalyticsApiProvider.api?.postUserActivity(body = payload)
}
