/*
 * A single function object handles two kinds of event for the moments fragment, chosen by
 * lambdaId. Id 0 expects a MomentEvent and acts only on NextMoment. If the current item is an ad
 * on its first completion, it fires the ad-page-complete pixel and the ads handler event. Then it
 * counts the completion and reports the moment as completed. Any other id expects a Boolean mute
 * flag and applies the sound state through launchInLifecycleScope.
 */
package moments

import app.analytics.playback.onMomentCompleted
import app.moments.AdContent
import app.player.interaction.MomentEvent
import app.view.util.launchInLifecycleScope
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel

class MomentsEventLambda(
    private val controller: MomentsPlayerFragment,
    private val lambdaId: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (lambdaId) {
            // A null event does nothing, and a value that is not a MomentEvent throws
            // ClassCastException.
            0 -> {
                (it as MomentEvent?)?.let {
                    when (it) {
                        MomentEvent.NextMoment -> controller.getViewModel().apply {
                            try {
                                // The ad page counts as complete only on its first run.
                                if (currentItem?.interactionType is AdInteraction && completionCount == 0) {
                                    val tracker = adsTracker
                                    // Without a current ad nothing is fired, but the completion is
                                    // still counted.
                                    tracker.currentAd?.let { ad ->
                                        tracker.findPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_COMPLETE)
                                            ?.let { pixel ->
                                                tracker.firePixel(pixel)
                                            }
                                        BlazeSDK.adsHandler?.onAdEvent(
                                            BlazeAdsHandler.EventType.AD_PAGE_COMPLETE,
                                            ad
                                        )
                                    }
                                }
                                // The count rises on every completion, ad or not, so the ad check
                                // above sees 0 only the first time.
                                completionCount++
                                onMomentCompleted()
                            } catch (e: Throwable) {
                                BlazeSDK.globalThrowableCatcher(e, null)
                            }
                        }

                        else -> {}
                    }
                }
            }
            else -> {
                (it as Boolean).let { isMuted ->
                    launchInLifecycleScope(controller) {
                        // A null value throws at the Boolean cast before this launch.
                        controller.applySoundState(isMuted)
                    }
                }
            }
        }
    }
}
