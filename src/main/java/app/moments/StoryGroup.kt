package app.moments

import app.stories.model.PageModel
import com.ixsafen.blazesdk.features.stories.findTransitionIndex
import com.ixsafen.blazesdk.features.stories.models.ui.BaseLayerType
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * One page of the stories player's pager: a story with its pages as player items, or a group
 * holding one ad. The player sets its position and the item shown last.
 */
data class StoryGroup(
    val id: String,
    var moments: List<MomentItem>,
    val story: StoryModel? = null,
) {
    /** Position among the player's groups. */
    var index: Int = 0

    /** The item shown last; the story resumes there. */
    var selected: MomentItem? = null

    /** Targeting context for ads placed in this story. */
    val adContext: Map<String, String>? get() = story?.adInfo?.context

    /** The item to show: the one shown last, otherwise the first unread page. */
    fun currentIndex(): Int = selected?.let { moments.indexOf(it) }?.takeIf { it >= 0 } ?: defaultItemIndex()

    /** The first unread page of the story, or 0. */
    fun defaultItemIndex(): Int = story?.findTransitionIndex()?.takeIf { it in moments.indices } ?: 0
}

/** The story as a player group: each page becomes an item playing the page's media. */
internal fun StoryModel.toStoryGroup(): StoryGroup =
    StoryGroup(id, pages.mapIndexed { index, page -> page.toMomentItem(this, index) }, this)

private fun PageModel.toMomentItem(story: StoryModel, position: Int): MomentItem {
    val url = baseLayer.content.renditions.firstOrNull()?.url
    val content = when {
        url == null -> UnknownMomentContent
        baseLayer.type == BaseLayerType.VIDEO -> MediaLayerModel(url, thumbnail.rendition.url, null, null)
        else -> ImageMomentContent(url, duration / 1000)
    }
    return MomentItem(
        id = id,
        interaction = LayerClickHandler(story, this),
        content = content,
        title = story.title,
        description = story.description,
        thumbnail = thumbnail.rendition.url,
        createdAt = createTime,
        isSeen = isRead == true,
    ).apply { indexInGroup = position }
}
