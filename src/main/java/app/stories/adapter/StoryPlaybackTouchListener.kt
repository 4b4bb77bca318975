/*
 * Turns touches on a story page into hold-to-pause. A press pauses playback and stores its time. A
 * release or cancel resumes playback unless the view model is paused by other means. A release
 * counts as a hold only when more than loadDelayMs has passed since the press. After a hold it
 * records a pause and a play event for story pages, or ad events for ad pages, plus tracking
 * pixels and ads-handler calls for video ads. The view model's lastActionTime carries the press
 * time from the down event to the up event.
 */
package app.stories.adapter

import android.view.MotionEvent
import android.view.View
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventActionName
import com.ixsafen.blazesdk.core.analytics.enums.PlaybackActionMethod
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import app.moments.AdContent
import app.moments.LayerClickHandler
import app.stories.toAdProps
import app.stories.toInteractionProps
import app.stories.toStoryProps
import app.stories.trackAdEvent
import app.stories.trackInteractionEvent
import app.stories.trackStoryEvent
import app.stories3.StoriesFragment
import playback.NavigationDirection

internal class StoryPlaybackTouchListener(
    private val owner: StoryItemViewHolder
) : View.OnTouchListener {

    /** A tap on the next area: the next page, or the next story after the last page. */
    fun onForward(leaveWithoutAnimation: Boolean) {
        (owner.listener as StoriesFragment).storiesViewModel.handleNavigation(NavigationDirection.FORWARD)
    }

    /** A tap on the previous area: the previous page, or the previous story on the first page. */
    fun onBackward(leaveWithoutAnimation: Boolean) {
        (owner.listener as StoriesFragment).storiesViewModel.handleNavigation(NavigationDirection.BACKWARD)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Only down, up and cancel affect playback; moves and any other action return false
        // untouched.
        return when (event.action) {
            // Returning false lets the view's own touch handling still receive the press, so taps
            // on the page keep working.
            MotionEvent.ACTION_DOWN -> {
                val storiesViewModel = (owner.listener as StoriesFragment).storiesViewModel
                // Playback pauses at once on every press; whether it was a tap or a hold is
                // decided only on release.
                storiesViewModel.setPlaying(false)
                // The stored press time lets the release measure how long the finger stayed down.
                storiesViewModel.lastActionTime = System.currentTimeMillis()
                false
            }
            MotionEvent.ACTION_UP -> {
                val storiesViewModel = (owner.listener as StoriesFragment).storiesViewModel
                // When the view model is paused by other means, the release neither resumes
                // playback nor tracks anything, and it returns false.
                if (!storiesViewModel.isPaused) {
                    storiesViewModel.setPlaying(true)
                    val timeNowInMs = System.currentTimeMillis()
                    val releaseTimeInMs = storiesViewModel.lastActionTime
                    val delayMs = storiesViewModel.loadDelayMs
                    // Example: with loadDelayMs 300, a press at 1000 and a release at 1500 give
                    // 500 > 300, a hold; a release at 1200 gives 200, a plain tap. The comparison
                    // is strict, so exactly 300 ms is a tap, and a stored time of 0 never counts
                    // as a hold.
                    val validReleaseTime =
                        (delayMs < (timeNowInMs - releaseTimeInMs)) && (releaseTimeInMs != 0L)
                    // Both groups of events are tracked back to back on the same release: the
                    // pause the hold caused, then the play the release resumes.
                    if(validReleaseTime) {
                        // Pressed; Pause
                        when (val interactionType =
                            storiesViewModel.getCurrentMomentItem()?.interaction) {
                            is LayerClickHandler -> {
                                // PRESS marks the pause as caused by holding the page.
                                val storyProps = storiesViewModel.toStoryProps(
                                    interactionType,
                                    audioStateMethod = PlaybackActionMethod.PRESS
                                )
                                storiesViewModel.trackStoryEvent(EventActionName.PLAYBACK_PAUSE, storyProps)
                                // Interaction events are tracked only when the page has an
                                // interaction.
                                if (interactionType.page.interaction != null) {
                                    val interactionProps =
                                        storiesViewModel.toInteractionProps(
                                            interactionType,
                                            PlaybackActionMethod.PRESS
                                        )
                                    storiesViewModel.trackInteractionEvent(EventActionName.PLAYBACK_PAUSE, interactionProps)
                                }
                            }

                            is AdContent -> {
                                // The pixel and the ads handler run only for a current video ad.
                                // The analytics event below is tracked for every ad page.
                                if (storiesViewModel.adsManager.currentAd?.content is BlazeAdModel.Content.Video) {
                                    storiesViewModel.adsManager.currentAd?.let { ad ->
                                        val pixelToTrigger =
                                            storiesViewModel.adsManager.findTrackingPixel(
                                                BlazeTrackingPixel.PixelAdsEvents.PAUSED_AD_PAGE
                                            )
                                        // Without a pixel none is requested, but the ads handler
                                        // is still notified.
                                        pixelToTrigger?.let {
                                            storiesViewModel.adsManager.trackPixel(it)
                                        }
                                        BlazeSDK.adsHandler?.onAdEvent(
                                            BlazeAdsHandler.EventType.PAUSED_AD_PAGE, ad
                                        )
                                    }
                                }

                                val adProps = storiesViewModel.toAdProps(
                                    interactionType, audioStateMethod = PlaybackActionMethod.PRESS
                                )
                                storiesViewModel.trackAdEvent(EventActionName.AD_PLAYBACK_PAUSE, adProps)
                            }
                            else -> {}
                        }
                        // Released; Play
                        when (val interactionType =
                            storiesViewModel.getCurrentMomentItem()?.interaction) {
                            is LayerClickHandler -> {
                                // RELEASE marks the resume as caused by lifting the finger.
                                val storyProps = storiesViewModel.toStoryProps(
                                    interactionType,
                                    audioStateMethod = PlaybackActionMethod.RELEASE
                                )
                                storiesViewModel.trackStoryEvent(EventActionName.PLAYBACK_PLAY, storyProps)
                                if (interactionType.page.interaction != null) {
                                    val interactionProps =
                                        storiesViewModel.toInteractionProps(
                                            interactionType,
                                            PlaybackActionMethod.RELEASE
                                        )
                                    storiesViewModel.trackInteractionEvent(EventActionName.PLAYBACK_PLAY, interactionProps)
                                }
                            }
                            is AdContent -> {
                                // Same video-ad check as in the pause branch, now with the
                                // resumed-page pixel and handler event.
                                if (storiesViewModel.adsManager.currentAd?.content is BlazeAdModel.Content.Video) {
                                    storiesViewModel.adsManager.currentAd?.let { ad ->
                                        val pixelToTrigger =
                                            storiesViewModel.adsManager.findTrackingPixel(
                                                BlazeTrackingPixel.PixelAdsEvents.RESUMED_AD_PAGE
                                            )
                                        pixelToTrigger?.let {
                                            storiesViewModel.adsManager.trackPixel(it)
                                        }
                                        BlazeSDK.adsHandler?.onAdEvent(
                                            BlazeAdsHandler.EventType.RESUMED_AD_PAGE, ad
                                        )
                                    }
                                }

                                val adProps = storiesViewModel.toAdProps(
                                    interactionType, audioStateMethod = PlaybackActionMethod.RELEASE
                                )
                                storiesViewModel.trackAdEvent(EventActionName.AD_PLAYBACK_PLAY, adProps)
                            }
                            else -> {}
                        }
                    }
                    // True consumes the release of a hold, so the view does not also treat it as a
                    // click. A short tap returns false and reaches the view's click handling.
                    validReleaseTime
                } else {
                    false
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                val storiesViewModel = (owner.listener as StoriesFragment).storiesViewModel
                // A cancelled press resumes playback like a release, unless it is paused by other
                // means.
                if (!storiesViewModel.isPaused) {
                    storiesViewModel.setPlaying(true)
                }
                false
            }
            else -> false
        }
    }
}
