package app.repositories

import app.paging.RalriVelPagingSource

/**
 * Each call builds a new paging source with a page size of 10. Its path is source.getAuth()
 * followed by path.
 */
internal class ApiClientFactory(
    private val source: ProfileRepository,
    private val path: String,
    private val configure: (ErrorResult) -> Unit
) : () -> RalriVelPagingSource {

    private val limit = 10

    override fun invoke(): RalriVelPagingSource {
        return RalriVelPagingSource(
            limit = limit,
            subscriptionKey = source.getSubscriptionKey(),
            path = source.getAuth() + path,
            settingsApi = source.settingsApi,
            configure = configure
        )
    }
}
