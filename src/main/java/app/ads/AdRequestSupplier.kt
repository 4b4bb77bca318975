/*
 * Produces one ad moment per call from the repository at the shared ad index, then advances that
 * index.
 */
package app.ads

import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import kotlin.jvm.internal.Ref
import app.moments.MomentItem

internal class AdRequestSupplier(
    private val adsRepository: ads.data.JsonArrayConverter.Companion,
    private val adInsertionLogic: String,
    private val adIndexRef: Ref.IntRef,
    private val canLogKeyEventsForFetchAnalytics: Boolean,
) : Function0<MomentItem> {

    override operator fun invoke(): MomentItem {
        val item = adsRepository.newAdRequest(
            adIndexRef.element,
            BlazeAdRequestData(null),
            adInsertionLogic,
            canLogKeyEventsForFetchAnalytics
        )
        // Advanced after the request, so a counter starting at 0 yields indexes 0, 1, 2 across
        // successive calls.
        adIndexRef.element += 1
        return item
    }
}
