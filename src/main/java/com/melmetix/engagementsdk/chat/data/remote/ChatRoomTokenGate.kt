package com.melmetix.engagementsdk.chat.data.remote

import com.google.gson.annotations.SerializedName

/**
 * A token a profile must hold to enter a gated chat room.
 */
data class ChatRoomTokenGate(
    @SerializedName("contract_address") val contractAddress: String = "",
    @SerializedName("network_type") val networkType: String = "",
)
