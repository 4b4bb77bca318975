/*
 * Turns backend moment DTOs into the SDK's moment models in one pass: convert maps each DTO field
 * by field and uses the private toModel helper for every rendition, so poster, thumbnails and base
 * layer share one conversion. Nothing is kept between calls, and the output keeps the input's
 * order and size.
 */
package app.moments

import app.stories.model.BaseLayerModel
import app.stories.model.ContentModel
import app.stories.model.CtaModel
import app.stories.model.RenditionsModel
import app.stories.model.ThumbnailModel
import com.ixsafen.blazesdk.core.interaction_units.models.InteractionMapper
import com.ixsafen.blazesdk.features.moments.models.dto.MomentsDto
import com.ixsafen.blazesdk.features.stories.models.dto.RenditionsDto
import com.ixsafen.blazesdk.features.stories.models.dto.ThumbnailModelTypeDto
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.stories.models.ui.ThumbnailModelType

/**
 * Maps moments from the backend to [MomentsModel]s with the same defaults as the story mappers:
 * missing text becomes "", a missing duration 5 seconds, and durations are kept in seconds.
 */
internal object EntryContentConverter {

    /**
     * Some values are set here rather than read: isLiked starts false, likes default to 0, and a
     * missing CTA still yields a CtaModel with empty text and url, an opaque white background and
     * black text.
     */
    fun convert(items: List<MomentsDto>): List<MomentsModel> = items.map { dto ->
        MomentsModel(
            id = dto.id.orEmpty(),
            title = dto.title.orEmpty(),
            duration = dto.duration ?: 5.0,
            poster = dto.poster?.rendition?.toModel(),
            thumbnails = dto.thumbnails.orEmpty().map { thumbnail ->
                ThumbnailModel(
                    rendition = thumbnail.rendition.toModel() ?: RenditionsModel("", null, null),
                    type = when (thumbnail.type) {
                        // Thumbnail types map case by case; any other type falls to
                        // VERTICAL_TWO_BY_THREE.
                        ThumbnailModelTypeDto.MAIN_THUMBNAIL -> ThumbnailModelType.CUSTOM
                        ThumbnailModelTypeDto.SQUARE_ICON -> ThumbnailModelType.SQUARE_ICON
                        else -> ThumbnailModelType.VERTICAL_TWO_BY_THREE
                    },
                )
            },
            cta = CtaModel(
                type = CtaTypeModel.typeFromString(dto.cta?.type?.value.orEmpty()),
                text = dto.cta?.text.orEmpty(),
                url = dto.cta?.url.orEmpty(),
                backgroundColor = dto.cta?.backgroundColor ?: "#FFFFFFFF",
                textColor = dto.cta?.textColor ?: "#FF000000",
            ),
            baseLayer = BaseLayerModel(
                type = dto.baseLayer?.type,
                content = ContentModel(dto.baseLayer?.content?.renditions.orEmpty().mapNotNull { it.toModel() }),
            ),
            updateTime = dto.updateTime,
            createTime = dto.createTime,
            likesCount = dto.likes ?: 0,
            isLiked = false,
            interaction = InteractionMapper.map(dto.interaction),
            geoRestriction = dto.geoRestriction,
        )
    }

    /**
     * A null rendition stays null. Thumbnails swap it for an empty-url model so none are dropped,
     * while null base-layer renditions are removed by mapNotNull.
     */
    private fun RenditionsDto?.toModel(): RenditionsModel? =
        this?.let { RenditionsModel(it.url.orEmpty(), it.bitRate, it.fileSize) }
}
