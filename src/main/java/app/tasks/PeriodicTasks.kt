package app.tasks

import app.analytics.sync.AnalyticsConfig
import app.analytics.sync.StoryRefreshConfig
import app.analytics.sync.UnsyncedEventsSyncer
import app.preload.PreloadLauncher
import kotlinx.coroutines.Job

/**
 * Starts the SDK's periodic jobs, each repeating at its configured interval: the analytics flush,
 * the user activity fetch and the sync of unsynced story pages and moments.
 */
@Suppress("UNCHECKED_CAST")
internal fun startPeriodicTasks() {
    PreloadLauncher(
        PeriodicTask(
            "analytics_flush",
            AnalyticsConfig.flushJob as suspend (Long) -> Job,
            AnalyticsConfig.intervalSeconds * 1000L,
        ),
    )
    PreloadLauncher(
        PeriodicTask(
            "story_refresh",
            StoryRefreshConfig.refreshJob as suspend (Long) -> Job,
            StoryRefreshConfig.cacheTtlSeconds * 1000L,
        ),
    )
    PreloadLauncher(
        PeriodicTask(
            "unsynced_events",
            UnsyncedEventsSyncer.unsyncedEventsJob as suspend (Long) -> Job,
            UnsyncedEventsSyncer.syncInterval * 1000L,
        ),
    )
}
