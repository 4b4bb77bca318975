/*
 * Places an incoming ad item into the view model's list at the slot given by adItem's sort order.
 * If playback is already past that slot, it stores the item's ad in AdsCache instead.
 */
package analytics.playback

import ads.AdsCache
import app.moments.AdContent
import app.moments.MomentItem

class AdInsertionHandler(
    private val viewModel: MomentsPlaylistViewModel,
    private val adItem: MomentItem
) {
    operator fun invoke(item: MomentItem?) {
        if (item != null) {
            viewModel.insertItem(item)

            val list = viewModel.items.toMutableList()

            // The slot is the first index whose sortOrder exceeds adItem's, or the end of the list
            // if none does. For example, sort orders 1, 3, 5 with adItem at 4 give index 2.
            val insertIndex = run {
                var index = -1
                list.forEachIndexed { i, existingItem ->
                    if (existingItem.sortOrder > adItem.sortOrder && index < 0) index = i
                }
                if (index >= 0) index else list.size
            }

            // With index 2, a lastPlayedIndex of 2 or more sends the ad to the cache instead of
            // the list.
            if (viewModel.lastPlayedIndex >= insertIndex) {
                // Already played past the slot, keep the ad for later instead
                val adContent = item.interaction as? AdContent

                adContent?.ad?.let { BlazeAdModel ->
                    AdsCache.cachedAds[123456] = BlazeAdModel
                }
            } else {
                list.add(insertIndex, item)
                viewModel.items = list
                val itemsToSet = viewModel.items
                if (itemsToSet.isNotEmpty()) {
                    viewModel._itemsFlow.value = itemsToSet
                }
            }
        }
    }
}
