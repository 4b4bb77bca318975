package com.melmetix.engagementsdk.core.data.models

import com.google.gson.annotations.SerializedName
import com.melmetix.engagementsdk.chat.data.remote.ChatRoom

/**
 * A program (an event the session follows): its rewards, its channels and the URLs of its
 * widget timeline, rank and unclaimed interactions ({profile_id} in the template).
 */
data class ProgramModel(
    @SerializedName("id") val id: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("rewards_type") val rewardsType: String = RewardsType.NONE.key,
    @SerializedName("reward_items") val rewardItems: List<RewardItem> = emptyList(),
    @SerializedName("pubnub_enabled") val pubnubEnabled: Boolean = false,
    @SerializedName("subscribe_channel") val subscribeChannel: String? = null,
    @SerializedName("default_chat_room") val defaultChatRoom: ChatRoom? = null,
    @SerializedName("timeline_url") val timelineUrl: String? = null,
    @SerializedName("rank_url") val rankUrl: String? = null,
    @SerializedName("unclaimed_widget_interactions_url_template")
    val unclaimedWidgetInteractionsUrlTemplate: String? = null,
)
