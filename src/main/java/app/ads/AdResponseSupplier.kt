/*
 * Creates one ad moment per call from the repository at the shared index, advances that index, and
 * wraps that single moment in a new story group.
 */
package app.ads

import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import java.util.UUID
import kotlin.jvm.internal.Ref
import app.moments.StoryGroup

internal class AdResponseSupplier(
    private val adsRepository: ads.data.JsonArrayConverter.Companion,
    private val adInsertionLogic: String,
    private val adIndexRef: Ref.IntRef,
    private val canLogKeyEventsForFetchAnalytics: Boolean
) : Function0<StoryGroup> {

    override operator fun invoke(): StoryGroup {
        val item = adsRepository.newAdRequest(
            adIndexRef.element,
            BlazeAdRequestData(null),
            adInsertionLogic,
            canLogKeyEventsForFetchAnalytics
        )
        adIndexRef.element += 1
        // Each group gets a fresh random id, so groups from repeated calls have distinct ids even
        // when their ads look alike.
        return StoryGroup(
            id = UUID.randomUUID().toString(),
            moments = listOf(item)
        )
    }
}
