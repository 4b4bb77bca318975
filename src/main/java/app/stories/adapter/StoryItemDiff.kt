/*
 * Lets the list differ match story groups by id, then uses full equality to decide whether a
 * matched group must be rebound.
 */
package app.stories.adapter

import androidx.recyclerview.widget.DiffUtil
import app.moments.StoryGroup

internal object StoryItemDiff : DiffUtil.ItemCallback<StoryGroup>() {

    override fun areItemsTheSame(
        oldItem: StoryGroup,
        newItem: StoryGroup
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: StoryGroup,
        newItem: StoryGroup
    ): Boolean {
        return oldItem == newItem
    }
}
