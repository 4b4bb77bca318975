/*
 * Loads an ad asynchronously and hands it to a callback. Each invocation launches a coroutine in
 * an SDK-created scope, fetches through the shared ads fetcher, tags a non-null ad with the stored
 * index and insertion logic, then calls the callback.
 */
package app.ads

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import app.view.util.createScope
import kotlinx.coroutines.launch
import app.di.Dependencies

class LaunchAdFetch(
    private val adIndex: Int,
    private val request: BlazeAdRequestData,
    private val adInsertionLogic: String,
    private val canLogKeyEventsForFetchAnalytics: Boolean,
) : Function1<Function1<BlazeAdModel?, Unit>, Unit> {

    override operator fun invoke(callback: Function1<BlazeAdModel?, Unit>) {
        BlazeSDK.createScope().launch {
            val ad = Dependencies.adsFetcher.loadAd(request)
            // Index and insertion logic are set on the ad before it is handed on.
            ad?.adIndex = this@LaunchAdFetch.adIndex
            ad?.adInsertionLogicForAnalytics = this@LaunchAdFetch.adInsertionLogic
            // The callback also runs when no ad was loaded, receiving null.
            callback(ad)
        }
    }
}
