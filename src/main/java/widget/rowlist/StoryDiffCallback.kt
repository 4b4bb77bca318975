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

    /** Matches by id alone, so a rebuilt model with an unchanged id counts as the same item. */
    override fun areItemsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean =
        oldItem.id == newItem.id

    // Contents are never reported equal, so every matched item is rebound.
    override fun areContentsTheSame(oldItem: StoryModel, newItem: StoryModel): Boolean =
        false
}
