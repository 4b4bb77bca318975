package com.ixsafen.blazesdk.features.stories

import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * Orders unread stories before read ones; stories with the same read state keep their order.
 */
internal class StoryOrderComparator : Comparator<StoryModel> {
    override fun compare(first: StoryModel, second: StoryModel): Int = first.isRead.compareTo(second.isRead)
}
