package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import app.moments.AdContent
import content.MomentState
import flows.collectState
import app.util.BlazeHelpers

class RepeatOnResumedCoroutine(
    private val fragment: MomentsPlayerFragment
)  {
    suspend operator fun invoke() {
        // Collection starts on each resume and is cancelled when the lifecycle drops below
        // RESUMED. State changes while paused are not handled.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collectState(fragment.viewModel.playerStateRef) { state ->
                fragment.binding?.let { b ->
                    if (fragment.isCurrentItemSelected()) {
                        // The spinner shows only during buffering, and only if the selected item
                        // is the visible page.
                        fragment.pagerAdapter?.setProgressVisibility(b.viewPager.currentItem, state == MomentState.STATE_BUFFERING)
                    }
                }
                // Branches on the ordinal of the player state
                when (state.ordinal) {
                    // Matching is by position, so reordering MomentState constants changes which
                    // branch runs.
                    3 -> {
                        val playback = fragment.viewModel
                        val current = playback.currentItem()
                        val isAd = current?.content is AdContent
                        // The completion pixel and handler event fire only for ad content at
                        // playback position zero.
                        if (isAd && playback.playbackPosition == 0) {
                            val adsManager = playback.adsManager
                            adsManager.adModel?.let { ad ->
                                adsManager.getPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_COMPLETE)?.let(adsManager::firePixel)
                                BlazeSDK.adsHandler?.onAdEvent(BlazeAdsHandler.EventType.AD_PAGE_COMPLETE, ad)
                            }
                        }
                    }
                    4 -> {
                        fragment.closePlayer(EventExitTrigger.ASSETS_EXPIRY)
                    }
                    8 -> {
                        fragment.context?.let { context ->
                            BlazeHelpers.checkNetworkTransport(context)
                            val viewModel = fragment.viewModel
                            // getAndSet(false) consumes the retry flag, so it is posted once and
                            // then reset.
                            viewModel.pendingRetryEvent.postValue(viewModel.pendingRetry.getAndSet(false))
                            viewModel.onPlayerError()
                        }
                    }
                }
            }
        }
    }
}
