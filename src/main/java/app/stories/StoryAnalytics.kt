/*
 * Builds analytics property objects from a StoryPlayerViewModel's state and logs them through
 * logEvent. Story pages appear as LayerClickHandler items and ads as AdContent items.
 * trackPageOpened and trackPageExit look at the current playable's interaction and pick the story
 * or ad path, while interaction events are built and logged separately. The audio state in each
 * props object is MUTE only when volumeEvents holds true, and UNMUTE when it holds false or null.
 */
package app.stories

import app.moments.AdContent
import app.moments.LayerClickHandler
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
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsReferring
import com.ixsafen.blazesdk.core.analytics.props.AnalyticsPropsStory
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel

/**
 * Optional navigation and trigger values stay null unless passed. includeDuration and includeIndex
 * add the player's duration and progress percent, which only the page exit path requests.
 */
internal fun StoryPlayerViewModel.toStoryProps(
        layer: LayerClickHandler,
        navigationType: EventNavigationType? = null,
        navigationDirection: EventNavigationDirection? = null,
        startTrigger: EventStartTrigger? = null,
        exitTrigger: EventExitTrigger? = null,
        audioStateMethod: PlaybackActionMethod? = null,
        includeDuration: Boolean = false,
        includeIndex: Boolean = false
    ): AnalyticsPropsStory {
    val audioStateProp = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE
    val story = layer.story
    val page = layer.page
    // Duration is divided by 1000.0, so 4500 becomes 4.5. storyItemsCount is the number of pages
    // in the story.
    return AnalyticsPropsStory(
        sessionId = sessionId,
        storyPlayerItemId = story.id,
        storyPlayerItemTitle = story.title,
        storyItemId = page.id,
        storyItemTitle = story.pages.indexOf(page).toString(),
        storyItemsCount = story.pages.size,
        navigationType = navigationType,
        navigationDirection = navigationDirection,
        startTrigger = startTrigger,
        exitTrigger = exitTrigger,
        duration = if (includeDuration) getDuration() / 1000.0 else null,
        itemIndex = if (includeIndex) getProgressPercent() else null,
        audioStateMethod = audioStateMethod,
        audioState = audioStateProp
    )
}

/**
 * Story events carry a referring block with playerId as the widget id and the widget type's value,
 * which is null when widgetType is null.
 */
internal fun StoryPlayerViewModel.trackStoryEvent(eventAction: EventActionName, story: AnalyticsPropsStory?) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.STORY,
            referring = AnalyticsPropsReferring(
                widgetId = playerId,
                widgetType = widgetType?.getValue()
            ),
            story = story
        )
    )
}

internal fun StoryPlayerViewModel.trackPageOpened() {
    // With no current playable, or an interaction of another kind, nothing is logged.
    when (val item = getCurrentPlayable()?.interaction) {
        is LayerClickHandler -> {
            trackStoryEvent(EventActionName.STORY_PAGE_START, toStoryProps(item))
        }
        is AdContent -> {
            // An ad with no adModel is not tracked at all.
            val ad = item.adModel ?: return
            // The ads manager's position and current ad are reset before the pixel calls below, so
            // those calls run with this ad as current.
            adsManager.currentPosition = 0
            adsManager.currentAd = ad
            // Each pixel fires only when the ad has one for that event, while the ads handler, if
            // set, is told of the event either way. OPENED_AD is reported before AD_PAGE_START.
            adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.OPENED_AD)
                ?.let { adsManager.trackPixel(it) }
            BlazeSDK.adsHandler?.onAdEvent(BlazeAdsHandler.EventType.OPENED_AD, ad)
            adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_START)
                ?.let { adsManager.trackPixel(it) }
            BlazeSDK.adsHandler?.onAdEvent(BlazeAdsHandler.EventType.AD_PAGE_START, ad)
            // The ad is marked not valid once its opening has been tracked, before the AD_VIEW
            // analytics event is logged.
            ad.isValid = false
            trackAdEvent(EventActionName.AD_VIEW, toAdProps(item))
        }
        else -> {}
    }
}

internal fun StoryPlayerViewModel.trackPageExit(navigationDirection: EventNavigationDirection) {
    when (val item = getCurrentPlayable()?.interaction) {
        is LayerClickHandler -> {
            // Only a progress of exactly 100 counts as automatic, so at 99 the exit is logged as
            // manual.
            val navigationType =
                if (getProgressPercent() == 100) EventNavigationType.AUTOMATIC else EventNavigationType.MANUAL
            trackStoryEvent(
                EventActionName.STORY_PAGE_EXIT,
                toStoryProps(
                    item,
                    navigationType,
                    navigationDirection,
                    includeDuration = true,
                    includeIndex = true
                )
            )
        }
        is AdContent -> {
            // Ad exits are logged without checking adModel, so a missing ad leaves the ad fields
            // in the props null.
            trackAdEvent(
                EventActionName.AD_EXIT,
                toAdProps(item, includeDuration = true, includeIndex = true)
            )
        }
        else -> {}
    }
}

/**
 * A page without an interaction yields a null id, type, current state and user selection.
 */
internal fun StoryPlayerViewModel.toInteractionProps(
        layer: LayerClickHandler,
        actionMethod: PlaybackActionMethod?
    ): AnalyticsPropsInteraction {
    val audioStateProp = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE
    val story = layer.story
    val page = layer.page
    val interaction = page.interaction
    return AnalyticsPropsInteraction(
        sessionId = sessionId,
        contentType = ContentType.STORY,
        contentId = story.id,
        contentItemId = page.id,
        contentTitle = story.title,
        interactionId = interaction?.id,
        interactionType = interaction?.type,
        interactionCurrentState = interaction?.initData,
        interactionUserSelection = interaction?.userAnswer,
        actionMethod = actionMethod,
        audioState = audioStateProp
    )
}
/**
 * Unlike story and ad events, interaction events are logged without a referring block.
 */
internal fun StoryPlayerViewModel.trackInteractionEvent(eventAction: EventActionName, interaction: AnalyticsPropsInteraction?) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.INTERACTION,
            interaction = interaction
        )
    )
}

/**
 * Arguments go by position, so their order must match AnalyticsPropsAd's constructor. Every
 * advertiser, campaign and ad field is null when adModel is null, and duration is divided by
 * 1000.0 as it is for stories.
 */
internal fun StoryPlayerViewModel.toAdProps(
        layer: AdContent,
        audioStateMethod: PlaybackActionMethod? = null,
        includeDuration: Boolean = false,
        includeIndex: Boolean = false
    ): AnalyticsPropsAd {
    val audioStateProp = if (volumeEvents.value == true) AudioState.MUTE else AudioState.UNMUTE
    val ad = layer.adModel
    return AnalyticsPropsAd(
        sessionId,
        null,
        null,
        null,
        if (includeDuration) getDuration() / 1000.0 else null,
        if (includeIndex) getProgressPercent() else null,
        audioStateMethod,
        audioStateProp,
        ad?.analyticsData?.advertiserId,
        ad?.analyticsData?.advertiserName,
        ad?.analyticsData?.campaignId,
        ad?.analyticsData?.campaignName,
        ad?.analyticsData?.adServer,
        ad?.adInsertionLogicForAnalytics,
        ad?.adIndex
    )
}

/**
 * Uses the same referring block as story events, filed under the AD category.
 */
internal fun StoryPlayerViewModel.trackAdEvent(eventAction: EventActionName, ad: AnalyticsPropsAd?) {
    logEvent(
        AnalyticsEvent.build(
            eventAction = eventAction,
            eventCategoryType = EventCategoryType.AD,
            referring = AnalyticsPropsReferring(
                widgetId = playerId,
                widgetType = widgetType?.getValue()
            ),
            ad = ad
        )
    )
}
