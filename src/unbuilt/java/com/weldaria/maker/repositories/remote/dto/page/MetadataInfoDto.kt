package com.weldaria.maker.repositories.remote.dto.page

import hm.k_2

/**
 * total is stored separately and is never checked against the size of data. Either may be null.
 */
data class MetadataInfoDto(
    @k_2(name = "total")
    val total: Int?,
    @k_2(name = "data")
    val data: List<MetadataDto>?,
)
