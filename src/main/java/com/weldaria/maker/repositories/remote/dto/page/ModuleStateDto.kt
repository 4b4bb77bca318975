package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

/**
 * The states a module can show, such as its empty state.
 */
data class ModuleStateDto(
    @Json(name = "empty") val empty: ModuleEmptyStateDto?,
)
