/*
 * While the fragment is resumed, collects player states from the view model and reacts to each
 * one. It toggles the buffering indicator on the current pager page, sends the ad page-complete
 * pixel and handler event when an ad completes, and closes the player with the assets-expiry
 * trigger when playback ends. repeatOnLifecycle stops collecting below RESUMED, restarts on
 * resume, and suspends until the lifecycle is destroyed.
 */
package moments

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.analytics.enums.EventExitTrigger
import com.ixsafen.blazesdk.features.ads.BlazeAdsHandler
import com.ixsafen.blazesdk.features.ads.models.BlazeTrackingPixel
import app.moments.AdContent
import playback.PlayerState

internal class RepeatOnResumedCoroutine(
    private val fragment: MomentsPlayerFragment
)  {
    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.viewModel.playerStateRef.collect { state ->
                fragment.binding?.let { b ->
                    if (fragment.isCurrentItemSelected()) {
                        // Any state other than buffering passes false here.
                        fragment.pagerAdapter?.setProgressVisibility(b.blazeMomentsViewPager.currentItem, state == PlayerState.STATE_BUFFERING)
                    }
                }
                when (state) {
                    PlayerState.STATE_COMPLETED -> {
                        val playback = fragment.viewModel
                        val current = playback.getCurrentItem()
                        val isAd = current?.interaction is AdContent
                        // Requires both an ad interaction and playbackPosition equal to 0;
                        // otherwise completion sends nothing.
                        if (isAd && playback.playbackPosition == 0) {
                            val adsManager = playback.adsManager
                            adsManager.currentAd?.let { ad ->
                                adsManager.findTrackingPixel(BlazeTrackingPixel.PixelAdsEvents.AD_PAGE_COMPLETE)?.let(adsManager::trackPixel)
                                BlazeSDK.adsHandler?.onAdEvent(BlazeAdsHandler.EventType.AD_PAGE_COMPLETE, ad)
                            }
                        }
                    }
                    PlayerState.STATE_ENDED -> {
                        fragment.closePlayer(EventExitTrigger.ASSETS_EXPIRY)
                    }
                    else -> {}
                }
            }
        }
    }
}
