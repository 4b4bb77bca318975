/*
 * Describes one story page; isRead is the only var, so read state can change in place while every
 * other field stays fixed.
 */
package app.stories.model

import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import java.util.Date

data class PageModel(
    val id: String,
    val duration: Double,
    val isSkippable: Boolean,
    val thumbnail: ThumbnailModel,
    val cta: CtaModel,
    val updateTime: Date?,
    val baseLayer: BaseLayerModel,
    var isRead: Boolean?,
    val pageType: String,
    val index: Int,
    val createTime: Date?,
    val interaction: InteractionModel?,
    val ignoreReadStatusForStory: Boolean,
)
