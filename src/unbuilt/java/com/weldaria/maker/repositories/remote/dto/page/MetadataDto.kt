package com.weldaria.maker.repositories.remote.dto.page

import hm.k_2

/**
 * The property extraMetadata is read from the key "extra". Every field may be null.
 */
data class MetadataDto(
    @k_2(name = "id")
    val id: String?,
    @k_2(name = "target")
    val target: String?,
    @k_2(name = "source")
    val source: String?,
    @k_2(name = "targetEntity")
    val targetEntity: String?,
    @k_2(name = "targetEntityId")
    val targetEntityId: String?,
    @k_2(name = "extra")
    val extraMetadata: ExtraMetadataDto?,
)
