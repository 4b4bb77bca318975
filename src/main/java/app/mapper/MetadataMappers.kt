package app.mapper

import app.page.MetadataCollection
import com.weldaria.maker.repositories.remote.dto.page.ExtraMetadataDto
import com.weldaria.maker.repositories.remote.dto.page.MetadataDto

/**
 * A page's metadata entry as the backend takes it back in related-content filters (the reverse of
 * the page mapper's MetadataDto.toMetadataCollection).
 */
fun MetadataCollection.toMetadataDto(): MetadataDto = MetadataDto(
    id = id,
    target = target,
    source = source,
    targetEntity = targetEntity,
    targetEntityId = targetEntityId,
    extraMetadata = ExtraMetadataDto(gender = extra.gender),
)
