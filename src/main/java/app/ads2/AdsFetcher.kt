/*
 * Returns an ad for a request. It first takes, and removes, any ad cached under the request data's
 * hash code. Otherwise it asks the SDK's ads handler. It returns null when no handler is set or
 * when provideAd throws, and reports the error to the global catcher in that case.
 */
package app.ads2

import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import java.util.Collections
import java.util.LinkedHashMap

internal object AdsFetcher {

    /**
     * Ads kept by the hash code of the request data they belong to.
     */
    val cache: MutableMap<Int, BlazeAdModel> =
        Collections.synchronizedMap(LinkedHashMap<Int, BlazeAdModel>())

    suspend fun loadAd(requestData: BlazeAdRequestData): BlazeAdModel? {
        cache.runCatching {
            // Removing rather than reading means each cached ad is returned at most once.
            remove(requestData.hashCode())
        }.getOrNull()?.let { return it }
        return BlazeSDK.adsHandler?.runCatching {
            return provideAd(requestData)
        }?.getOrElse {
            BlazeSDK.globalThrowableCatcher(it, null)
            return null
        }
    }
}
