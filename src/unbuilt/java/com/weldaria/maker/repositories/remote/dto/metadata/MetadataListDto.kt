package com.weldaria.maker.repositories.remote.dto.metadata

import com.weldaria.maker.repositories.remote.dto.page.MetadataDto
import hm.k_2

/**
 * Both fields are nullable, so callers must handle a missing total or list.
 */
data class MetadataListDto(
    @k_2(name = "total") val total: Int?,
    @k_2(name = "data") val data: List<MetadataDto>?,
)
