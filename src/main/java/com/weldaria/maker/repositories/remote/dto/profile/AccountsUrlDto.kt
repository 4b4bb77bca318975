package com.weldaria.maker.repositories.remote.dto.profile

import com.squareup.moshi.Json

/**
 * The addresses of the identity provider's account pages.
 */
data class AccountsUrlDto(
    @Json(name = "editUrl") val editUrl: String?,
    @Json(name = "unsubscribeUrl") val unsubscribeUrl: String?,
    @Json(name = "logoutUrl") val logoutUrl: String?,
)
