package app.analytics

/**
 * Queue of anonymised analytics events for the do-not-track endpoint; the implementation is
 * [AnalyticsDoNotTrackDao2].
 */
abstract class AnalyticsDoNotTrackDao {
    /** Deletes the rows with the given ids, in one transaction. */
    abstract fun deleteByIds(ids: List<Long>)
}
