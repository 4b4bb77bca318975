/*
 * Turns player actions on the current playlist item into analytics events, as extension functions
 * on MomentsPlaylistViewModel. Each track function reads getCurrentItem()?.interaction and
 * branches on moment versus ad content; a null item or any other type sends nothing. Props come
 * from the build functions, and the send functions wrap them with a category in
 * AnalyticsEvent.build and pass the result to logEvent. For ads, tracking pixels from adsManager
 * and callbacks on BlazeSDK.adsHandler are also fired. trackView stores the ad in
 * adsManager.currentAd, which trackPlay, trackPause and trackCtaClick read later, so their pixels
 * and handler calls depend on a view having been tracked first.
 */
package analytics.playback

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.AudioState
import com.ixsafen.blazesdk.core.analytics.enums.ContentType
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.EventCategoryType
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationDirection
import com.ixsafen.blazesdk.core.analytics.enums.EventNavigationType
import com.ixsafen.blazesdk.core.analytics.enums.EventStartTrigger
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsAd
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsInteraction
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsMoments
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import app.moments.AdContent
import app.moments.MomentInteraction

/**
 * A moment always gets a moment event, and also gets an interaction event when it has an
 * interaction. An ad gets its resume pixel and handler call only when adsManager.currentAd holds
 * video content.
 */
internal fun MomentsPlaylistViewModel.trackPlay() {
    when (val item = getCurrentItem()?.interaction) {
        is MomentInteraction -> {
            val props = buildMomentProps(
                type = item,
                method = PlaybackActionMethod.PRESS
            )
            sendMomentEvent(EventActionName.PLAYBACK_PLAY, props)

            // Without this check, a moment with no interaction would send an interaction event
            // whose interaction fields are all null.
            if (item.momentsModel.interaction != null) {
                sendInteractionEvent(
                    EventActionName.PLAYBACK_PLAY,
                    buildInteractionProps(item, PlaybackActionMethod.PRESS)
                )
            }
        }

        // Resume tracking is only reported for video ads; the analytics event is sent for every ad.
        is AdContent ->
            (adsManager.currentAd?.let { adModel ->
                when (adModel.content) {
                    is BlazeAdModel.Content.Video -> adsManager.currentAd?.let { currentAd ->
                        adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.RESUMED_AD_PAGE)
                            ?.let { adsManager.trackPixel(it) }

                        // If no adsHandler is registered, only the pixel is fired. The pixel
                        // itself is skipped when findTrackingPixel finds none.
                        BlazeSDK.adsHandler?.onAdEvent(
                            BlazeAdsHandler.EventType.RESUMED_AD_PAGE,
                            currentAd
                        )
                    }
                    else -> null
                }
            } ?: Unit).let {
                // The value of the bracketed expression is discarded, and `?: Unit` only keeps the
                // chain going. AD_PLAYBACK_PLAY is therefore sent even when adsManager.currentAd
                // is null. Its props are built from the item's own adModel, not from currentAd.
                sendAdEvent(
                    EventActionName.AD_PLAYBACK_PLAY,
                    buildAdProps(item, method = PlaybackActionMethod.PRESS)
                )
            }

        else -> Unit
    }
}

/**
 * Mirrors trackPlay with the pause actions and pixels. Both send PRESS as the action method.
 */
internal fun MomentsPlaylistViewModel.trackPause() {
    when (val item = getCurrentItem()?.interaction) {
        is MomentInteraction -> {
            val props = buildMomentProps(
                type = item,
                method = PlaybackActionMethod.PRESS
            )
            sendMomentEvent(EventActionName.PLAYBACK_PAUSE, props)

            if (item.momentsModel.interaction != null) {
                sendInteractionEvent(
                    EventActionName.PLAYBACK_PAUSE,
                    buildInteractionProps(item, PlaybackActionMethod.PRESS)
                )
            }
        }

        // Pause tracking is only reported for video ads; the analytics event is sent for every ad.
        is AdContent ->
            (adsManager.currentAd?.let { adModel ->
                when (adModel.content) {
                    is BlazeAdModel.Content.Video -> adsManager.currentAd?.let { currentAd ->
                        adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.PAUSED_AD_PAGE)
                            ?.let { adsManager.trackPixel(it) }

                        // Fires after the pause pixel. With no registered handler, only the pixel
                        // goes out.
                        BlazeSDK.adsHandler?.onAdEvent(
                            BlazeAdsHandler.EventType.PAUSED_AD_PAGE,
                            currentAd
                        )
                    }
                    else -> null
                }
            } ?: Unit).let {
                // Sent whether or not the ad is a video and whether or not currentAd was set.
                sendAdEvent(
                    eventAction = EventActionName.AD_PLAYBACK_PAUSE,
                    ad = buildAdProps(item, method = PlaybackActionMethod.PRESS)
                )
            }

        else -> Unit
    }
}

internal fun MomentsPlaylistViewModel.trackView() {
    when (val item = getCurrentItem()?.interaction) {
        is AdContent -> {
            // Ad view events are sent only when playbackPosition is 0. For any other part, showing
            // the ad sends nothing and leaves adsManager untouched.
            if (playbackPosition == 0) {
                val position = 0
                // An ad item without an adModel stops here, so neither pixels nor AD_VIEW are
                // sent.
                val adModel = item.adModel ?: return

                // Sets the shared state that later play, pause and CTA calls read through
                // adsManager.currentAd.
                adsManager.currentPosition = position
                adsManager.currentAd = adModel

                // OPENED_AD is reported before AD_PAGE_START, both as a pixel and as a handler
                // event.
                adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.OPENED_AD)
                    ?.let { adsManager.trackPixel(it) }

                BlazeSDK.adsHandler?.onAdEvent(
                    BlazeAdsHandler.EventType.OPENED_AD,
                    adModel
                )

                adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_START)
                    ?.let { adsManager.trackPixel(it) }

                BlazeSDK.adsHandler?.onAdEvent(
                    BlazeAdsHandler.EventType.AD_PAGE_START,
                    adModel
                )

                // Clears isValid once both start events have been reported for this model.
                adModel.isValid = false

                val props = buildAdProps(item)

                sendAdEvent(EventActionName.AD_VIEW, props)
            }
        }

        is MomentInteraction -> {
            // Moment starts are sent on every view, unlike ads, and carry no navigation, trigger
            // or method fields.
            val props = buildMomentProps(item)
            sendMomentEvent(EventActionName.MOMENT_START, props)
        }

        else -> Unit
    }
}

internal fun MomentsPlaylistViewModel.trackCtaClick() {
    when (val item = getCurrentItem()?.interaction) {
        is MomentInteraction -> {
            val props = buildMomentProps(type = item)
            sendMomentEvent(EventActionName.CTA_CLICK, props)
        }

        is AdContent -> {
            // The CTA handler is notified only if trackView set currentAd. AD_CLICK is still sent,
            // built from the item.
            val adModel = adsManager.currentAd

            adModel?.let {
                BlazeSDK.adsHandler?.onAdEvent(
                    BlazeAdsHandler.EventType.CTA_CLICKED,
                    it
                )
            }

            val props = buildAdProps(item)

            sendAdEvent(EventActionName.AD_CLICK, props)
        }

        else -> Unit
    }
}

/**
 * navigationDirection is used only for moments, with the navigation type always MANUAL. Both
 * branches include playback position and progress.
 */
internal fun MomentsPlaylistViewModel.trackExit(navigationDirection: EventNavigationDirection) {
    when (val item = getCurrentItem()?.interaction) {
        is AdContent -> {
            val props = buildAdProps(type = item, withDuration = true, withProgress = true)
            sendAdEvent(EventActionName.AD_EXIT, props)
        }

        is MomentInteraction -> {
            val props = buildMomentProps(
                type = item,
                navigationType = EventNavigationType.MANUAL,
                navigationDirection = navigationDirection,
                withDuration = true,
                withProgress = true
            )
            sendMomentEvent(EventActionName.MOMENT_EXIT, props)
        }

        else -> Unit
    }
}

/**
 * Moment events carry the entryId as the referring widget id.
 */
internal fun MomentsPlaylistViewModel.sendMomentEvent(
    eventAction: EventActionName,
    moments: AnalyticsPropsMoments?
) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.MOMENT,
            referring = AnalyticsPropsReferring(
                widgetId = entryId,
            ),
            moment = moments
        )
    )
}

/**
 * Interaction events carry no referring widget, unlike moment and ad events.
 */
internal fun MomentsPlaylistViewModel.sendInteractionEvent(
    eventAction: EventActionName,
    interaction: AnalyticsPropsInteraction?
) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.INTERACTION,
            interaction = interaction
        )
    )
}

/**
 * Ad events use the same referring widgetId as moment events, under the AD category.
 */
internal fun MomentsPlaylistViewModel.sendAdEvent(
    eventAction: EventActionName,
    ad: AnalyticsPropsAd?
) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.AD,
            referring = AnalyticsPropsReferring(
                widgetId = entryId,
            ),
            ad = ad
        )
    )
}

/**
 * currentPositionSec divides positionState.value.first by 1000.0, so 12500 gives 12.5. audioState
 * is MUTE only when volumeEvents.value is true; false or null give UNMUTE. Every advertiser and
 * campaign field becomes null when the item has no adModel.
 */
internal fun MomentsPlaylistViewModel.buildAdProps(
    type: AdContent,
    method: PlaybackActionMethod? = null,
    withDuration: Boolean = false,
    withProgress: Boolean = false
) = AnalyticsPropsAd(
    sessionId = sessionId,
    null,
    null,
    null,
    currentPositionSec = if (withDuration) (positionState.value.first / 1000.0) else null,
    progress = if (withProgress) getProgressPercent() else null,
    actionBy = method,
    audioState = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE,
    advertiserId = type.adModel?.analyticsData?.advertiserId,
    advertiserName = type.adModel?.analyticsData?.advertiserName,
    campaignId = type.adModel?.analyticsData?.campaignId,
    campaignName = type.adModel?.analyticsData?.campaignName,
    adServer = type.adModel?.analyticsData?.adServer,
    interactionId = type.adModel?.adInsertionLogicForAnalytics,
    positionInPlaylist = type.adModel?.adIndex
)

/**
 * positionInPlaylist is the current item's index as a string: the third item gives "2", and an
 * item missing from the playlist gives "-1". partId is playbackPosition, the same value trackView
 * checks against 0.
 */
internal fun MomentsPlaylistViewModel.buildMomentProps(
    type: MomentInteraction,
    navigationType: EventNavigationType? = null,
    navigationDirection: EventNavigationDirection? = null,
    startTrigger: EventStartTrigger? = null,
    exitTrigger: EventExitTrigger? = null,
    method: PlaybackActionMethod? = null,
    withDuration: Boolean = false,
    withProgress: Boolean = false
) = AnalyticsPropsMoments(
    sessionId = sessionId,
    momentId = type.momentsModel.id,
    momentName = type.momentsModel.title,
    positionInPlaylist = (playlist.indexOf(getCurrentItem())
        .takeIf { it >= 0 } ?: -1).toString(),
    navigationDirection = navigationDirection,
    navigationType = navigationType,
    startTrigger = startTrigger,
    exitTrigger = exitTrigger,
    currentPositionSec = if (withDuration) (positionState.value.first / 1000.0) else null,
    progress = if (withProgress) getProgressPercent() else null,
    actionBy = method,
    audioState = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE,
    partId = playbackPosition
)

/**
 * contentId holds the moment id. The interaction fields are null when the moment has no
 * interaction.
 */
internal fun MomentsPlaylistViewModel.buildInteractionProps(
    type: MomentInteraction,
    method: PlaybackActionMethod?
) = AnalyticsPropsInteraction(
    sessionId = sessionId,
    contentType = ContentType.MOMENT,
    contentId = type.momentsModel.id,
    contentTitle = type.momentsModel.title,
    interactionId = type.momentsModel.interaction?.id,
    interactionType = type.momentsModel.interaction?.type,
    interactionUserSelection = type.momentsModel.interaction?.userAnswer,
    interactionCurrentState = type.momentsModel.interaction?.initData,
    actionMethod = method,
    audioState = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE
)
