/*
 * Moshi maps a product's master JSON into this class, nesting the avet, language, gameplay and
 * melmetix DTOs from other packages. Every field is nullable, so missing keys decode to null
 * rather than failing.
 */
package com.weldaria.maker.repositories.remote.dto.master

import com.weldaria.maker.repositories.remote.dto.languages.LanguageDto
import com.weldaria.maker.repositories.remote.dto.quavilor.MelmeTixDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelAvetDto
import com.squareup.moshi.Json

data class ProductsDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "subscription") val subscription: String?,
    @Json(name = "gtm") val gtm: String?,
    @Json(name = "gam360") val gam360: String?,
    @Json(name = "dspWebId") val dspWebId: String?,
    @Json(name = "datalayerId") val datalayerId: String?,
    @Json(name = "recaptcha") val recaptcha: String?,
    @Json(name = "avet") val avet: RalriVelAvetDto?,
    @Json(name = "languages") val languages: List<LanguageDto>?,
    @Json(name = "draftLanguages") val draftLanguages: List<LanguageDto>?,
    @Json(name = "gamePlays") val gamePlays: GamePlaysDto?,
    @Json(name = "melmetix") val melmetix: MelmeTixDto?,
    /** The rules shown before a ticket is transferred to a companion. */
    @Json(name = "transferDpTicketRules") val transferDpTicketRules: String? = null,
)
