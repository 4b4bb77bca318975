package app.stories.grid

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * Contents never compare equal, so every matched item is rebound. A new StoryModel instance with
 * an old id counts as the same item.
 */
internal object StoryDiffCallback : DiffUtil.ItemCallback<StoryModel>() {

    /**
     * Called by the DiffUtil to decide whether two object represent the same Item.
     *
     * Two stories represent the same item if they have the same id.
     */
    override fun areItemsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean =
        oldItem.id == newItem.id

    /**
     * Called by the DiffUtil when items are the same to decide whether they contain the same data.
     *
     * Always false, so items reported as the same are still rebound.
     */
    override fun areContentsTheSame(oldItem: StoryModel, newItem: StoryModel) = false
}
