package com.melmetix.engagementsdk.widget.model

import com.google.gson.annotations.SerializedName

/**
 * A widget as the server holds it. Which text fields are set depends on its kind.
 */
data class Resource(
    @SerializedName("id") val id: String = "",
    @SerializedName("kind") val kind: String = "",
    @SerializedName("program_id") val programId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("question") val question: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("timeout") val timeout: String? = null,
    @SerializedName("options") val options: List<Option>? = null,
    @SerializedName("choices") val choices: List<Option>? = null,
    @SerializedName("custom_data") val customData: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("published_at") val publishedAt: String? = null,
)
