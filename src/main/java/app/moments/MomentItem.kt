package app.moments

import app.stories.model.CtaModel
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

/**
 * An ad placed between moments or story pages. [adData] loads it from the host's ads handler when
 * the player comes near; until then the item has nothing to play.
 */
data class AdContent(val adData: AdFetchHolder) : InteractionType() {
    /** The loaded ad, or null before it is loaded or when the handler had none. */
    val adModel: BlazeAdModel? get() = adData.ad
}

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

/** An item with nothing to play yet, such as an ad not loaded yet. */
object UnknownMomentContent : MediaSource()

/**
 * One item of a player's playlist: a moment, a story page or an ad, with the media it plays. The
 * player sets its position in the playlist.
 */
data class MomentItem(
    val id: String,
    val interaction: InteractionType,
    var content: MediaSource = UnknownMomentContent,
    val title: String? = null,
    val description: String? = null,
    val thumbnail: String? = null,
    val createdAt: Date? = null,
    val isAd: Boolean = false,
    var isSeen: Boolean = false,
    val isLiked: Boolean = false,
    val adTag: String = "",
) {
    /** Position in the player's full playlist, ads included. */
    var index: Int = 0

    /** Position inside its story, for story pages. */
    var indexInGroup: Int = 0

    /** Set once the item has been shown and marked seen. */
    var isHandled: Boolean = false

    /** The call to action of the moment or story page. */
    val cta: CtaModel?
        get() = when (interaction) {
            is MomentInteraction -> interaction.momentsModel.cta
            is LayerClickHandler -> interaction.page.cta
            else -> null
        }

    /** The text shown under the media. */
    val text: String? get() = title

    /** The page's segment in its story's progress bar; null for items outside a story. */
    val segmentIndex: Int? get() = if (interaction is LayerClickHandler) indexInGroup else null

    /** True for a page of a live story. */
    val isLive: Boolean get() = (interaction as? LayerClickHandler)?.story?.isLive ?: false
}
