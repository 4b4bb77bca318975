/*
 * Pairs a total count with a nullable list of decoded ShopDto items.
 */
package com.weldaria.maker.repositories.remote.dto.shop

import com.squareup.moshi.Json

class ShopDtoList(@Json(name = "total") val total: Int?, @Json(name = "data") val data: List<ShopDto>?)
