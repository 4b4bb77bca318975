package app.ads

import com.ixsafen.blazesdk.features.ads.models.BlazeAdRequestData
import java.util.UUID
import kotlin.jvm.internal.Ref
import app.moments.StoryGroup
import app.util2.ListFactory

class AdResponseSupplier(
    private val adsRepository: ads.data.JsonArrayConverter,
    private val adInsertionLogic: String,
    private val adIndexRef: Ref.IntRef,
    private val canLogKeyEventsForFetchAnalytics: Boolean
) : Function0<nn.StoryGroup> {

    override operator fun invoke(): StoryGroup {
        val item = adsRepository.createAdItem(
            adIndex = adIndexRef.element,
            request = BlazeAdRequestData(null),
            adInsertionLogic = adInsertionLogic,
            canLogKeyEventsForFetchAnalytics = canLogKeyEventsForFetchAnalytics
        )
        // The index moves on only after the ad is created, so consecutive calls get consecutive
        // indexes.
        adIndexRef.element += 1
        // Each ad is wrapped alone in a new group with a random UUID id.
        return StoryGroup(
            id = UUID.randomUUID().toString(),
            items = ListFactory.of(item)
        )
    }
}
