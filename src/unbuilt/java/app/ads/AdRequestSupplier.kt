package app.ads

import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import kotlin.jvm.internal.Ref
import app.moments.MomentItem

class AdRequestSupplier(
    private val adsRepository: ads.data.JsonArrayConverter,
    private val adInsertionLogic: String,
    private val adIndexRef: Ref.IntRef,
    private val canLogKeyEventsForFetchAnalytics: Boolean,
) : Function0<nn.MomentItem> {

    override operator fun invoke(): MomentItem {
        val item = adsRepository.createAdItem(
            adIndex = adIndexRef.element,
            request = BlazeAdRequestData(null),
            adInsertionLogic = adInsertionLogic,
            canLogKeyEventsForFetchAnalytics = canLogKeyEventsForFetchAnalytics
        )
        // The index moves on only after the item is built. For example, element 3 builds ad 3 and
        // leaves 4 for the next call.
        adIndexRef.element += 1
        return item
    }
}
