package com.ixsafen.blazesdk

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.args.MomentPlayerConfig
import app.blaze.actions.BackgroundSyncJob
import app.blaze.actions.GlobalErrorReporter
import app.blaze.actions.IgnoreResultLambda
import app.blaze.actions.MappedResultHandler
import app.blaze.actions.MomentsDeepLinkLauncher
import app.blaze.actions.PlayMomentsCoroutine
import app.blaze.actions.PreloadStoriesCoroutine
import app.blaze.actions.PrepareMomentsResultCallback
import app.blaze.actions.SdkInitCoroutine
import app.blaze.actions.StoriesDeepLinkLauncher
import app.moments.prepareMomentsAndNotify
import app.network.ApiServices
import app.network.error.BlazeInternalError
import app.preload.MediaCacheManager
import app.tasks.startPeriodicTasks
import app.util.BlazeHelpers
import app.view.util.launchOnIO
import appconfig.AppConfigurationsRepository
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.database.BlazeDatabase
import com.ixsafen.blazesdk.core.managers.CachingLevel
import com.ixsafen.blazesdk.core.models.BlazeResult
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeMomentsAdsConfigType
import com.ixsafen.blazesdk.features.moments.theme.player.MomentPlayerTheme
import com.ixsafen.blazesdk.features.moments.ui.MomentsActivity
import com.ixsafen.blazesdk.features.stories.theme.player.StoryPlayerTheme
import com.ixsafen.blazesdk.features.widgets.labels.BlazeDataSourceType
import com.ixsafen.blazesdk.features.widgets.shared.GlobalDelegates
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry point of the stories and moments SDK. The host calls [init] once, then opens players with
 * [playMoments], [playStory], [playMoment] or [handleUniversalLink], and shows widgets. Results of
 * these calls reach the host through their completion callbacks, other errors and analytics
 * events through [GlobalDelegates].
 */
object BlazeSDK {

    const val SDK_VERSION = "1.0.0"

    /** The host application; set by [init]. */
    lateinit var application: Application

    /** The host's API key; every backend call carries it. */
    var apiKey: String = ""

    /** The host's id for the current user, or null for an anonymous user. */
    var externalUserId: String? = null

    /** How much media is prefetched; set by [init]. */
    var cachingLevel: CachingLevel = CachingLevel.DEFAULT

    /** When set, analytics events are anonymised and sent to the do-not-track endpoint. */
    var doNotTrack: Boolean = false

    /** The host's ad provider for the players; null shows no ads. */
    var adsHandler: BlazeAdsHandler? = null

    /** Set once [init] has fully succeeded. */
    val sdkInitialized = AtomicBoolean(false)

    /** Set while the app configuration in use came from the backend. */
    var isApiConfigured = false

    /** The stories player theme used when a widget or call gives none. */
    var globalStoryAppearanceTheme: StoryPlayerTheme = StoryPlayerTheme()

    /** The moments player theme used when a widget or call gives none. */
    var globalMomentsAppearanceTheme: MomentPlayerTheme = MomentPlayerTheme()

    /** Where every caught failure goes; reports the ones the host should know of. */
    val globalThrowableCatcher: (Throwable, BlazeInternalError?) -> Unit = GlobalErrorReporter

    /** Reports an error event (for example a failed image load) to the host. */
    val globalEventsListener: (BlazeResult.Error) -> Unit = { error -> GlobalDelegates.onErrorThrown?.invoke(error) }

    /**
     * Initialises the SDK against the backend at [apiBaseUrl]: opens its store and caches, fetches
     * the user and the app configuration, and checks [geoLocation] (an ISO country code, or null).
     * [completionBlock] runs once everything succeeded, [errorBlock] with the first failure.
     */
    fun init(
        application: Application,
        apiKey: String,
        apiBaseUrl: String,
        externalUserId: String? = null,
        geoLocation: String? = null,
        cachingLevel: CachingLevel = CachingLevel.DEFAULT,
        doNotTrack: Boolean = false,
        completionBlock: () -> Unit = {},
        errorBlock: (BlazeResult.Error) -> Unit = {},
    ) {
        this.application = application
        this.apiKey = apiKey
        this.externalUserId = externalUserId
        this.cachingLevel = cachingLevel
        this.doNotTrack = doNotTrack
        BlazeHelpers.initPrefs(application)
        BlazeDatabase.init(application)
        MediaCacheManager.initCaches(application, null)
        ApiServices.init(apiBaseUrl)
        launchOnIO {
            SdkInitCoroutine(externalUserId.orEmpty(), geoLocation, completionBlock, errorBlock)
        }
    }

    /**
     * Opens the moments player on the content of [dataSourceType]; content prepared earlier with
     * [prepareMoments] for the same source plays at once.
     */
    fun playMoments(
        dataSourceType: BlazeDataSourceType,
        theme: MomentPlayerTheme = globalMomentsAppearanceTheme,
        completion: (BlazeResult<Any>) -> Unit = IgnoreResultLambda,
    ) {
        launchOnIO { PlayMomentsCoroutine(dataSourceType, completion, theme) }
    }

    /** Fetches the content of [dataSourceType] ahead of [playMoments]. */
    fun prepareMoments(
        dataSourceType: BlazeDataSourceType,
        completion: (BlazeResult<Any>) -> Unit = IgnoreResultLambda,
    ) {
        launchOnIO {
            prepareMomentsAndNotify(
                dataSourceType,
                null,
                null,
                "${dataSourceType.stringRepresentation}prepare",
                PrepareMomentsResultCallback(completion),
            )
        }
    }

    /** Opens the stories player on one story. */
    fun playStory(
        storyId: String,
        theme: StoryPlayerTheme = globalStoryAppearanceTheme,
        completion: (BlazeResult<Any>) -> Unit = IgnoreResultLambda,
    ) {
        launchOnIO {
            StoriesDeepLinkLauncher(storyId, MappedResultHandler(0, completion), true, theme, null, storyId, "Failed to open story").launch()
        }
    }

    /** Opens the moments player on one moment. */
    fun playMoment(
        momentId: String,
        theme: MomentPlayerTheme = globalMomentsAppearanceTheme,
        completion: (BlazeResult<Any>) -> Unit = IgnoreResultLambda,
    ) {
        launchOnIO {
            MomentsDeepLinkLauncher(momentId, MappedResultHandler(0, completion), true, theme, momentId, "Failed to open moment").launch()
        }
    }

    /**
     * Opens the player a shared link points at: a link of a valid protocol on the configured
     * share domain whose path is the story or moment sharing path followed by the content id.
     * Returns false when the link is not one of the SDK's.
     */
    fun handleUniversalLink(link: String, completion: (BlazeResult<Any>) -> Unit = IgnoreResultLambda): Boolean {
        val config = AppConfigurationsRepository.appConfigurations?.universalLinksConfiguration ?: return false
        val uri = android.net.Uri.parse(link)
        if (uri.scheme !in config.validProtocols || uri.host != config.shareDomain) return false
        val segments = uri.pathSegments
        if (segments.size < 2) return false
        val id = segments.last()
        return when (segments.dropLast(1).joinToString("/")) {
            config.sharingPath?.story -> {
                playStory(id, completion = completion)
                true
            }
            config.sharingPath?.moment -> {
                playMoment(id, completion = completion)
                true
            }
            else -> false
        }
    }

    /** Refreshes the content of the widgets and prepared moments on screen. */
    fun preload() {
        launchOnIO { PreloadStoriesCoroutine() }
    }

    /** Closes any open player. */
    fun dismissPlayer() {
        LocalBroadcastManager.getInstance(application).sendBroadcast(Intent("dismiss_running_player"))
    }

    /** Starts the periodic analytics, story refresh and activity sync jobs. */
    internal fun prepare() {
        startPeriodicTasks()
    }

    /** Fetches the user's activity (seen stories and moments) from the backend. */
    internal fun syncUserActivity() {
        launchOnIO { BackgroundSyncJob().run() }
    }

    /** Opens the moments player on the moments cached under [entryId]. */
    internal fun startMomentsActivity(
        entryId: String,
        theme: MomentPlayerTheme,
        callback: (BlazeResult<Any>) -> Unit,
    ) {
        try {
            val config = MomentPlayerConfig(
                theme = theme,
                widgetId = entryId,
                widgetType = null,
                eventStartTrigger = EventStartTrigger.ENTRY_POINT,
                momentsAdsConfigType = BlazeMomentsAdsConfigType.FIRST_AVAILABLE_ADS_CONFIG,
                cachingLevel = cachingLevel,
            )
            application.startActivity(
                Intent(application, MomentsActivity::class.java)
                    .putExtra("momentsActivityArgs", config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            callback(BlazeResult.Success(entryId))
        } catch (e: Exception) {
            globalThrowableCatcher(e, null)
            callback(BlazeResult.Error(message = e.message))
        }
    }
}
