package app.analytics

/**
 * Queue of analytics events for the track endpoint; Room's generated-style implementation is
 * [AnalyticsTrackDao2].
 */
abstract class AnalyticsTrackDao {
    /** Deletes the rows with the given ids, in one transaction. */
    abstract fun deleteByIds(ids: List<Long>)
}
