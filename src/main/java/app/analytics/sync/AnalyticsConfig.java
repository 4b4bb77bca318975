/*
 * Builds process-wide analytics settings once, when the class is first initialized. It fetches the
 * event and do-not-track DAOs from the Blaze database and takes the event tracker from
 * Dependencies. It then parses three numeric settings from the app configuration and creates the
 * flush job template. Every field is static final, so whatever the database and configuration hold
 * at that moment is kept for the life of the class, and configuration loaded afterwards is not
 * seen.
 */
package app.analytics.sync;

import com.ixsafen.blazesdk.core.database.BlazeDatabase;

import app.analytics.AnalyticsDoNotTrackDao;
import app.analytics.AnalyticsEventTracker;
import app.analytics.AnalyticsTrackDao;
import appconfig.AppConfigurationsRepository;
import appconfig.AppConfigurations;
import appconfig.Configurations;

import app.di.Dependencies;

import kotlin.text.StringsKt;

public abstract class AnalyticsConfig {

    // DAOs for persisting analytics events and do-not-track list
    public static final AnalyticsTrackDao trackDao;
    public static final AnalyticsDoNotTrackDao doNotTrackDao;

    // Shared analytics event tracker
    public static final AnalyticsEventTracker eventTracker;

    // Configured value, 30 when missing or not a number
    public static final int intervalSeconds;

    // Configured value, 80 when missing or not a number
    public static final int batchSize;

    // Configured minimum batch size, 15 when missing or not a number
    public static final int minBatchSize;

    // Single job that flushes the analytics queue
    public static final AnalyticsFlushJob flushJob;

    /** Computes and caches analytics parameters from app settings. */
    static {
        // Get DAOs from database for tracking and do-not-track
        BlazeDatabase.Companion companion = BlazeDatabase.Companion;
        BlazeDatabase b = companion.instance();
        // Null when the database has no instance yet, so each reader of trackDao or doNotTrackDao
        // must check for null; instance() is asked separately for each DAO.
        trackDao = b != null ? b.getAnalyticsTrackDao() : null;
        BlazeDatabase b2 = companion.instance();
        doNotTrackDao = b2 != null ? b2.getAnalyticsDoNotTrackDao() : null;

        eventTracker = Dependencies.INSTANCE.getAnalyticsEventTracker();

        // Read anew for each setting; a null repository value or null configurations sends all
        // three settings to their defaults.
        AppConfigurations appConfigurations = AppConfigurationsRepository.appConfigurations;
        Configurations configurations;
        if (appConfigurations != null) {
            configurations = appConfigurations.getConfigurations();
        } else {
            configurations = null;
        }
        String intervalValue;
        Integer parsedInterval;
        // Each step short-circuits to the default: "45" gives 45, while a null getter result, ""
        // or "45s" give 30. No range check is made, so "0" or "-5" are kept as parsed.
        if (configurations != null && (intervalValue = configurations.getAnalyticsBatchIntervalInSeconds()) != null
                && (parsedInterval = StringsKt.toIntOrNull(intervalValue)) != null) {
            intervalSeconds = parsedInterval;
        } else {
            intervalSeconds = 30;
        }

        AppConfigurations appConfigurations2 = AppConfigurationsRepository.appConfigurations;
        Configurations configurations2;
        if (appConfigurations2 != null) {
            configurations2 = appConfigurations2.getConfigurations();
        } else {
            configurations2 = null;
        }
        String batchSizeValue;
        Integer parsedBatchSize;
        if (configurations2 != null && (batchSizeValue = configurations2.getAnalyticsMaxAllowedBatchSize()) != null
                && (parsedBatchSize = StringsKt.toIntOrNull(batchSizeValue)) != null) {
            batchSize = parsedBatchSize;
        } else {
            batchSize = 80;
        }

        AppConfigurations appConfigurations3 = AppConfigurationsRepository.appConfigurations;
        Configurations configurations3;
        if (appConfigurations3 != null) {
            configurations3 = appConfigurations3.getConfigurations();
        } else {
            configurations3 = null;
        }
        String minBatchSizeValue;
        Integer parsedMinBatchSize;
        // Parsed on its own and never compared with batchSize, so a configured "100" stays 100
        // even when batchSize is 80.
        if (configurations3 != null && (minBatchSizeValue = configurations3.getAnalyticsMinAllowedBatchSize()) != null
                && (parsedMinBatchSize = StringsKt.toIntOrNull(minBatchSizeValue)) != null) {
            minBatchSize = parsedMinBatchSize;
        } else {
            minBatchSize = 15;
        }

        // Arity 2 matches the (interval, continuation) pair of Function2; with a null continuation
        // this instance only serves as a template whose invoke creates a fresh job per call.
        flushJob = new AnalyticsFlushJob(2, null);
    }
}
