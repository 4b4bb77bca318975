package com.weldaria.maker.repositories.remote.dto.news

import hm.k_2

/**
 * Unlike total, data is declared non-null, though it may still be empty.
 */
data class NewsDtoList(
    @k_2(name = "total") val total: Int?,
    @k_2(name = "data") val data: List<NewsDto>,
)
