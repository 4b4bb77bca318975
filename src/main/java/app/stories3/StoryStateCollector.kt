/*
 * Reacts to each player state. It toggles the current page's progress indicator and closes the
 * fragment when the assets end. When ready, it publishes and clears the playing flag. On
 * completion, it reports ad completion if the current item is an ad, then moves forward.
 */
package app.stories3

import app.util.BlazeHelpers
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import kotlinx.coroutines.flow.FlowCollector
import playback.NavigationDirection
import app.moments.AdContent
import playback.PlayerState

internal class StoryStateCollector(
    private val fragment: StoriesFragment
) : FlowCollector<PlayerState> {
    override suspend fun emit(value: PlayerState) {
        val binding = fragment.binding
        if (binding != null) {
            // The indicator shows only while buffering and is hidden for every other state. It
            // changes only when a binding exists and the fragment is at its current story.
            if (fragment.isAtCurrentStory()) {
                fragment.storiesAdapter?.setProgressVisible(
                    binding.blazeStoriesViewPager.currentItem,
                    value == PlayerState.STATE_BUFFERING
                )
            }
        }

        when (value) {
            PlayerState.STATE_ENDED -> {
                fragment.closeWithTrigger(EventExitTrigger.ASSETS_EXPIRY)
            }
            PlayerState.STATE_READY -> {
                // A null context means the fragment is detached, so the ready update is skipped.
                val context = fragment.context
                if (context != null) {
                    val viewModel = fragment.storiesViewModel
                    // getAndSet reads and clears the flag in one step. For example, true is posted
                    // and the flag becomes false, so a later READY posts false unless something
                    // sets the flag again.
                    val playing = viewModel.isPlayingFlag.getAndSet(false)
                    viewModel.stateEvents.postValue(playing)
                    viewModel.updatePlayButtonState()
                }
            }
            PlayerState.STATE_COMPLETED -> {
                val viewModel = fragment.storiesViewModel
                // Fire AD_PAGE_COMPLETE event if we're on an ad page
                val currentPage = viewModel.getCurrentPage()
                // Ad reporting needs both an ad interaction on the current item and a current ad.
                // The tracking pixel is optional, but the handler is notified whenever the ad
                // exists.
                if (viewModel.getCurrentMomentItem()?.interaction is AdContent) {
                    val adsManager = viewModel.adsManager
                    val adModel = adsManager.currentAd
                    if (adModel != null) {
                        // Fire tracking pixel for AD_PAGE_COMPLETE
                        val pixel = adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_COMPLETE)
                        if (pixel != null) {
                            adsManager.trackPixel(pixel)
                        }
                        
                        // Notify ads handler
                        BlazeSDK.adsHandler?.onAdEvent(
                            BlazeAdsHandler.EventType.AD_PAGE_COMPLETE,
                            adModel
                        )
                    }
                }
                // Advance to the next item
                viewModel.handleNavigation(NavigationDirection.FORWARD)
            }
            else -> {
            }
        }
    }
}
