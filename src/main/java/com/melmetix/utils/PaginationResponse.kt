package com.melmetix.utils

import com.google.gson.annotations.SerializedName

/**
 * One page of a list endpoint. Every field has a default, so a body of "{}" gives an empty page.
 */
data class PaginationResponse<T>(
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null,
    @SerializedName("count") val count: Int = 0,
    @SerializedName("results") val results: List<T> = emptyList(),
)
