package widget.rowlist

import androidx.recyclerview.widget.DiffUtil
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * Singleton (as it is stateless)
 */
class StoryDiffCallback : DiffUtil.ItemCallback<StoryModel>() {
    companion object {
        val instance = StoryDiffCallback()
    }

    /**
     * Same id is not enough: the instance must be identical too, so a rebuilt model with an
     * unchanged id counts as a new item.
     */
    override fun areItemsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean =
        oldItem.id == newItem.id && oldItem === newItem

    // Contents are never reported equal, so every matched item is rebound.
    override fun areContentsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean =
        false
}
