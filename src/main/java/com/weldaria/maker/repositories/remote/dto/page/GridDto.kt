/*
 * Describes one page grid, pairing its id and config with its modules.
 */
package com.weldaria.maker.repositories.remote.dto.page

import com.squareup.moshi.Json

data class GridDto(
    @Json(name = "id")  val id:  String?,
    @Json(name = "config")  val config:  GridConfigDto?,
    @Json(name = "modules")  val modules:  List<ModuleDto>?
)
