/*
 * Holds analytics batching and activity sync settings, with numeric intervals and batch sizes kept
 * as strings.
 */
package appconfig

internal data class Configurations(
    val analyticsBatchIntervalInSeconds: String,
    val analyticsMaxAllowedBatchSize: String,
    val analyticsMinAllowedBatchSize: String,
    val activityFetchTimeIntervalInSeconds: String,
    val activitySyncMinAllowedBatchSize: String,
    val activitySyncTimeIntervalInSeconds: String,
    val allowActivitySync: Boolean,
)
