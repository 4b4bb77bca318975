package app.moments

import app.stories.model.PageModel
import java.util.Date
import com.ixsafen.blazesdk.features.ads.models.BlazeAdModel
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel

/**
 * What a player item shows: a moment, a story page, an ad or a placeholder.
 */
sealed class InteractionType

/** A moment of the moments player. */
data class MomentInteraction(val momentsModel: MomentsModel) : InteractionType()

/** A page of a story in the stories player. */
data class LayerClickHandler(val story: StoryModel, val page: PageModel) : InteractionType()

/** An ad placed between moments or story pages. */
data class AdContent(val adModel: BlazeAdModel) : InteractionType()

/** An item whose content is still loading. */
object MomentPlaceholder : InteractionType()

/**
 * What a player item plays: a video, an image shown for a time, or nothing yet.
 */
sealed class MediaSource

/** A video, with its poster and optional captions. */
data class MediaLayerModel(
    val url: String,
    val posterUrl: String?,
    val captionsUrl: String?,
    val captionsLanguage: String?,
) : MediaSource()

/** An image shown for [durationSeconds]. */
data class ImageMomentContent(val url: String, val durationSeconds: Double) : MediaSource()

/** An item with nothing to play yet, such as an ad still loading. */
object UnknownMomentContent : MediaSource()

/**
 * One item of a player's playlist: a moment, a story page or an ad, with the media it plays. The
 * player sets its position in the playlist.
 */
data class MomentItem(
    val id: String,
    val interaction: InteractionType,
    val source: MediaSource = UnknownMomentContent,
    val title: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val createdAt: Date? = null,
    val isAd: Boolean = false,
    val isSeen: Boolean = false,
    val isLiked: Boolean = false,
    val adTag: String = "",
) {
    /** Position in the player's full playlist, ads included. */
    var index: Int = 0

    /** Position inside its story, for story pages. */
    var indexInGroup: Int = 0

    /** Set once the item has been shown and marked seen. */
    var isHandled: Boolean = false
}
