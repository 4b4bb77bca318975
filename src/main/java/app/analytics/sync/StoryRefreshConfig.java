package app.analytics.sync;

import app.sync2.LocalDataCleaner;
import appconfig.AppConfigurationsRepository;
import appconfig.AppConfigurations;
import appconfig.Configurations;

import app.di.Dependencies;

import kotlin.text.StringsKt;

/**
 * Holds config values and the refresh job definition.
 */
public abstract class StoryRefreshConfig {

    // Shared local data cleaner
    public static final LocalDataCleaner cacheKey = Dependencies.INSTANCE.getLocalDataCleaner();

    // Configured value, 300 when missing or not a number
    public static final int cacheTtlSeconds;

    // Single job that triggers story refresh logic
    public static final StoryRefreshJob refreshJob;

    /** Computes and caches story refresh parameters from app settings. */
    static {
        // Read once at class initialization. A TTL configured later is not seen.
        AppConfigurations appConfigurations = AppConfigurationsRepository.appConfigurations;
        Configurations configurations;
        if (appConfigurations != null) {
            configurations = appConfigurations.getConfigurations();
        } else {
            configurations = null;
        }

        // Use the configured TTL when available, otherwise fall back to 300
        String ttlValue;
        Integer parsedTtl;
        // Zero and negative values pass through unchanged. Missing text, text that is not a
        // number, and values outside the Int range give 300.
        if (configurations != null && (ttlValue = configurations.getActivityFetchTimeIntervalInSeconds()) != null
                && (parsedTtl = StringsKt.toIntOrNull(ttlValue)) != null) {
            cacheTtlSeconds = parsedTtl;
        } else {
            cacheTtlSeconds = 300;
        }

        // Create the scheduler for story refresh operations
        refreshJob = new StoryRefreshJob(2, null);
    }
}
