package app.repositories

import app.paging.RalriVelPagingSource

/**
 * Each call builds a new paging source with a page size of 10, over the digital passes of the
 * user whose id is path.
 */
internal class ApiClientFactory(
    private val source: ProfileRepository,
    private val path: String,
    private val configure: (ErrorResult) -> Unit
) : () -> RalriVelPagingSource {

    private val limit = 10

    override fun invoke(): RalriVelPagingSource {
        return RalriVelPagingSource(
            pageSize = limit,
            subscriptionKey = source.subscriptionKey(),
            auth = source.basePath() + "fans/$path/digital-passes",
            msSettingsApi = source.settingsApi,
            onError = configure
        )
    }
}
