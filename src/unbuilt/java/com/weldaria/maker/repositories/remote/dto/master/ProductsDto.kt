package com.weldaria.maker.repositories.remote.dto.master

import com.weldaria.maker.repositories.remote.dto.languages.LanguageDto
import com.weldaria.maker.repositories.remote.dto.quavilor.MelmeTixDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelAvetDto
import hm.k_2

/**
 * All properties are nullable, so an instance can exist with any of them missing. languages and
 * draftLanguages are separate lists of the same type, and each may be null or empty. Reading
 * gamePlays.predictor.enabled passes through three nullable levels.
 */
data class ProductsDto(
    @k_2(name = "id") val id: String?,
    @k_2(name = "name") val name: String?,
    @k_2(name = "subscription") val subscription: String?,
    @k_2(name = "gtm") val gtm: String?,
    @k_2(name = "gam360") val gam360: String?,
    @k_2(name = "dspWebId") val dspWebId: String?,
    @k_2(name = "datalayerId") val datalayerId: String?,
    @k_2(name = "recaptcha") val recaptcha: String?,
    @k_2(name = "avet") val avet: RalriVelAvetDto?,
    @k_2(name = "languages") val languages: List<LanguageDto>?,
    @k_2(name = "draftLanguages") val draftLanguages: List<LanguageDto>?,
    @k_2(name = "gamePlays") val gamePlays: GamePlaysDto?,
    @k_2(name = "melmetix") val melmetix: MelmeTixDto?,
)
