/*
 * Describes one page module parsed by Moshi: identifiers and raw content plus nested info, config,
 * preset, data and state objects, all nullable.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.widgets.DataModuleDto

import com.squareup.moshi.Json

data class ModuleDto(
    @Json(name = "id")
    val id: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "subtype")
    val subtype: String?,
    @Json(name = "info")
    val info: InfoDto?,
    @Json(name = "config")
    val config: ModuleConfigDto?,
    @Json(name = "preset")
    val preset: PresetDto?,
    @Json(name = "content")
    val content: String?,
    @Json(name = "data")
    val data: DataModuleDto?,
    @Json(name = "state")
    val state: ModuleStateDto?,
) {
    companion object {
        /**
         * Builds a fixed module of type form with every nested object null.
         */
        fun getMock(): ModuleDto = ModuleDto("id", "form", "", null, null, null, null, null, null)
    }
}
