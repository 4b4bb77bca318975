/*
 * Gives the SDK's code one place to reach its shared services. Each getter hands back an object
 * singleton, and the interactions repository is created once, on first use.
 */
package app.di

import app.ads2.AdsFetcher
import app.analytics.AnalyticsEventTracker
import app.interactions.InteractionsRepository
import app.interactions.InteractionsRepositoryImpl
import app.moments.MomentsCache
import app.sync2.LocalDataCleaner
import appconfig.AppConfigurationsRepository
import com.ixsafen.blazesdk.features.stories.StoriesRepositoryImpl
import com.ixsafen.blazesdk.features.stories.StoriesRepository

/**
 * Where the SDK's parts find each other: the repositories, caches and trackers, each one
 * instance for the process.
 */
internal object Dependencies {
    /**
     * These getters hold no field and return the same object on every call.
     */
    val storiesRepository: StoriesRepository get() = StoriesRepositoryImpl
    val momentsCache: MomentsCache get() = MomentsCache
    val localDataCleaner: LocalDataCleaner get() = LocalDataCleaner
    val analyticsEventTracker: AnalyticsEventTracker get() = AnalyticsEventTracker
    val appConfigRepository: AppConfigurationsRepository get() = AppConfigurationsRepository
    val adsFetcher: AdsFetcher get() = AdsFetcher
    /**
     * lazy is synchronized by default, so even concurrent first calls get one
     * InteractionsRepositoryImpl.
     */
    val interactionsRepository: InteractionsRepository by lazy { InteractionsRepositoryImpl() }
}
