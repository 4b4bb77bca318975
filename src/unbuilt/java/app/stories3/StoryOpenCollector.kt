/*
 * Wraps each emitted string with ListFactory.create and hands it to the media cache loader's
 * partial prefetch. requireActivity throws if the fragment is not attached.
 */
package app.stories3

import app.preload.MediaCacheManager
import app.util2.ListFactory
import kotlinx.coroutines.flow.FlowCollector

class StoryOpenCollector(
    private val fragment: StoriesFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        MediaCacheManager.loader.prefetchPartial(ListFactory.create(value), fragment.requireActivity())
    }
}
