package app.repositories

import app.paging.CalendarGamesPagingSource

class SessionFactory(
    private val repository: FootballRepository,
    private val key: String,
    private val callback: (ErrorResult) -> Unit
) : () -> CalendarGamesPagingSource {
    /**
     * Every call builds a fresh paging source, with key passed unchanged as the id of the team whose games it pages.
     */
    override fun invoke(): CalendarGamesPagingSource {
        return CalendarGamesPagingSource(
            subscriptionKey = repository.subscriptionKey(),
            id = key,
            msFootballApi = repository.api,
            onError = callback
        )
    }

}
