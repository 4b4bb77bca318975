package app.ads

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import app.moments.MomentItem
import app.view.util.launchOnIO
import app.di.Dependencies

class LaunchAdFetch(
    private val adIndex: Int,
    private val request: BlazeAdRequestData,
    private val adInsertionLogic: String,
    private val canLogKeyEventsForFetchAnalytics: Boolean,
) : Function1<Function1<MomentItem?, Unit>, Unit> {

    override operator fun invoke(callback: Function1<MomentItem?, Unit>) {
        launchInSdkScope(BlazeSDK) {
            val ad = Dependencies.adsFetcher.loadAd(request)
            // Index and insertion logic are set on the ad before it is mapped to a MomentItem.
            ad?.adIndex = this@LaunchAdFetch.adIndex
            ad?.adInsertionLogicForAnalytics = this@LaunchAdFetch.adInsertionLogic
            val momentItem: MomentItem? = ad?.let {
                com.ixsafen.blazesdk.features.ads.models.AdModelMapper.toMomentItem(
                    it,
                    this@LaunchAdFetch.canLogKeyEventsForFetchAnalytics
                )
            }
            // Runs with null when loadAd returns no ad. If loadAd throws, the callback is not
            // called.
            callback(momentItem)
        }
    }
}
