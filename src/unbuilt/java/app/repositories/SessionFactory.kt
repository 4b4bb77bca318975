package app.repositories

import app.paging.CalendarGamesPagingSource

class SessionFactory(
    private val repository: FootballRepository,
    private val key: String,
    private val callback: (ErrorResult) -> Unit
) : () -> CalendarGamesPagingSource {
    /**
     * Every call builds a fresh paging source, with key passed unchanged as its filter query map.
     */
    override fun invoke(): CalendarGamesPagingSource {
        return CalendarGamesPagingSource(
            subscriptionKey = repository.getSubscriptionKey(),
            filterQueryMap = key,
            footballApi = repository.footballApi,
            callback = callback
        )
    }

}
