package app.stories.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * Contents never compare equal, so every matched item is rebound. A new StoryModel instance with
 * an old id counts as a removal plus an insertion.
 */
internal object StoryDiffCallback : DiffUtil.ItemCallback<StoryModel>() {

    /**
     * Called by the DiffUtil to decide whether two object represent the same Item.
     *
     * Two stories represent the same item only if they have the same id and are the same instance.
     */
    override fun areItemsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean {
        val isSameId = oldItem.id == newItem.id
        // Ids are compared first, so the identity check only runs on matching ids.
        return if (isSameId) {
            /**
             * With the same id, only the very same instance counts as the same item.
             */
            oldItem === newItem
        } else {
            /**
             *  If the ids are different, these are different Stories
             */
            false
        }
    }

    /**
     * Called by the DiffUtil when items are the same to decide whether they contain the same data.
     *
     * Always false, so items reported as the same are still rebound.
     */
    override fun areContentsTheSame(oldItem: StoryModel, newItem: StoryModel) = false
}
