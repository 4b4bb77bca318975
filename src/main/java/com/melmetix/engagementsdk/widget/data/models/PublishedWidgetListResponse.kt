package com.melmetix.engagementsdk.widget.data.models

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.widget.model.Resource

/**
 * One page of a program's published widgets.
 */
data class PublishedWidgetListResponse(
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null,
    @SerializedName("results") val results: List<Resource> = emptyList(),
)
