package com.ixsafen.blazesdk.features.moments.models.ui

import androidx.annotation.Keep
import app.stories.model.BaseLayerModel
import app.stories.model.CtaModel
import app.stories.model.RenditionsModel
import app.stories.model.ThumbnailModel
import app.widget2.BlazeHandle
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel
import java.util.Date

/**
 * A moment as the SDK shows it. The like, view and position fields change as the user watches and
 * as the cache is refreshed.
 */
@Keep
data class MomentsModel(
    override val id: String,
    val title: String,
    val duration: Double,
    val poster: RenditionsModel?,
    val thumbnails: List<ThumbnailModel>,
    val cta: CtaModel,
    val baseLayer: BaseLayerModel,
    val updateTime: Date?,
    val createTime: Date?,
    var likesCount: Int,
    var isLiked: Boolean,
    val interaction: InteractionModel?,
    val geoRestriction: List<String>?,
    var isViewed: Boolean = false,
    var positionIndex: Int = 0,
    var assetsExpiryTime: Date? = null,
) : BlazeHandle
