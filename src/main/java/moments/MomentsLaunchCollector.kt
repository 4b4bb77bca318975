/*
 * Flow collector that prefetches each emitted string as a one-item list through MediaCacheManager,
 * using the fragment's activity.
 */
package moments

import kotlinx.coroutines.flow.FlowCollector
import app.preload.MediaCacheManager
import app.util2.ListFactory

internal class MomentsLaunchCollector(
    private val fragment: MomentsPlayerFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        MediaCacheManager.prefetchPartial(ListFactory.of(value), fragment.requireActivity())
    }
}
