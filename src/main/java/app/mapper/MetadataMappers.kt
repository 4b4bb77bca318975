/*
 * Converts between remote DTOs and domain models for audio and metadata, and adds small helpers
 * for nav-bar routing and selection colours. Inbound mappers replace nulls with empty strings,
 * zero or empty lists. The outbound metadata mapper turns empty strings back into nulls.
 */
package app.mapper

import androidx.compose.ui.graphics.Color
import app.model.AudioModel
import app.models.MetadataPage
import app.page.ExtraMetadata
import app.page.LinkType
import app.page.MetadataCollection
import com.weldaria.maker.repositories.remote.dto.audio.AudioDto
import com.weldaria.maker.repositories.remote.dto.metadata.MetadataListDto
import com.weldaria.maker.repositories.remote.dto.page.ExtraMetadataDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataInfoDto
import navigation.model.NavBarScreenItem

internal fun equalsNullable(left: Any?, right: Any?): Boolean {
    // Identity is checked first, so two nulls compare equal; a null left side against a non-null
    // right side is false without calling equals.
    return left === right || left != null && left.equals(right)
}

/**
 * A null or false receiver, or a true receiver with a null yesColor, all return noColor.
 */
internal fun Boolean?.toSelectedColor(yesColor: Color?, noColor: Color?): Color? = if (this == true && yesColor != null) {
    yesColor
} else noColor

internal fun findHomeEntryOrFallback(items: List<NavBarScreenItem>): NavBarScreenItem {
    // Falls back to the first item when none is HOME; an empty list throws
    // IndexOutOfBoundsException.
    return items.firstOrNull { it.navBarItem.pageConfig?.type == LinkType.HOME } ?: items[0]
}

internal fun NavBarScreenItem.resolveRoute(): String? {
    // The enum constant's name is lowercased and compared to "link". Such items return their
    // configured url, which may be null; all others return their route.
    val normalizedType = navBarItem.pageConfig?.type?.name?.lowercase()

    return if (normalizedType == "link") {
        navBarItem.pageConfig?.url
    } else {
        route
    }
}

internal fun AudioDto.toAudioModel(): AudioModel {
    return AudioModel(
        id = this.id.orEmpty(),
        name = this.name.orEmpty(),
        url = this.url.orEmpty(),
        type = this.type.orEmpty(),
        fileName = this.fileName.orEmpty(),
        format = this.format.orEmpty()
    )
}

/**
 * The extra metadata is always built; a missing DTO extra or gender becomes gender "".
 */
internal fun MetadataDto.toDomain(): MetadataCollection {
    val resolvedExtraMetadata = this.extraMetadata
    val genderValue = resolvedExtraMetadata?.gender.orEmpty()
    return MetadataCollection(
        id = this.id.orEmpty(),
        source = this.source.orEmpty(),
        target = this.target.orEmpty(),
        targetEntity = this.targetEntity.orEmpty(),
        targetEntityId = this.targetEntityId.orEmpty(),
        extra = ExtraMetadata(gender = genderValue)
    )
}

internal fun MetadataCollection.toMetadataDto(): MetadataDto {
    // Each empty string is sent as null. A DTO whose extra metadata had a null or empty gender
    // therefore comes back with extraMetadata null after a round trip.
    val resolvedId = id.takeIf(String::isNotEmpty)
    val resolvedSource = source.takeIf(String::isNotEmpty)
    val resolvedTarget = target.takeIf(String::isNotEmpty)
    val resolvedTargetEntity = targetEntity.takeIf(String::isNotEmpty)
    val resolvedTargetEntityId = targetEntityId.takeIf(String::isNotEmpty)
    val resolvedGender = if (!extra.gender.equals("")) {
        val nullableGender = extra.gender
        val genderValue: String? = nullableGender
        ExtraMetadataDto(gender = genderValue)
    } else {
        null
    }

    return MetadataDto(
        id = resolvedId,
        source = resolvedSource,
        target = resolvedTarget,
        targetEntity = resolvedTargetEntity,
        targetEntityId = resolvedTargetEntityId,
        extraMetadata = resolvedGender
    )
}

internal fun MetadataInfoDto.toDomain(): MetadataPage {
    // The total comes from the DTO as-is, defaulting to 0, and is not recomputed from the size of
    // data.
    val resolvedTotal = this.total ?: 0

    val resolvedData = this.data
    val metadata = resolvedData?.map { it.toDomain() } ?: emptyList<MetadataCollection>()

    return MetadataPage(total = resolvedTotal, data = metadata)
}

internal fun MetadataListDto.toDomain(): ArrayList<MetadataCollection> {
    val metadataList = ArrayList<MetadataCollection>()
    val resolvedData = this.data
    val metadataDtos: List<MetadataDto>? = resolvedData

    // A null data list yields an empty, mutable ArrayList.
    for (i in (metadataDtos ?: emptyList<MetadataDto>())) {
        metadataList.add(i.toDomain())
    }

    return metadataList
}
