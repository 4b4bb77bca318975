package com.weldaria.maker.repositories.remote.dto.page

import com.weldaria.maker.repositories.remote.dto.widgets.DataModuleDto

import hm.k_2

data class ModuleDto(
    @k_2(name = "id")
    val id: String?,
    @k_2(name = "type")
    val type: String?,
    @k_2(name = "subtype")
    val subtype: String?,
    @k_2(name = "info")
    val info: InfoDto?,
    @k_2(name = "config")
    val config: ModuleConfigDto?,
    @k_2(name = "preset")
    val preset: PresetDto?,
    @k_2(name = "content")
    val content: String?,
    @k_2(name = "data")
    val data: DataModuleDto?,
    @k_2(name = "state")
    val state: ModuleStateDto?,
) {
    companion object {
        /**
         * The arguments are positional and follow constructor order: id "id", type "form", empty
         * subtype, everything else null. Reordering the properties changes this mock.
         */
        fun getMock(): ModuleDto = ModuleDto("id", "form", "", null, null, null, null, null, null)
    }
}
