package com.melmetix.engagementsdk

import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * Told of the connected chat room's messages: new ones, loaded history, deletions and pins.
 */
interface MessageListener {
    fun onNewMessage(message: MelmeTixChatMessage)

    fun onHistoryMessage(messages: List<MelmeTixChatMessage>)

    fun onDeleteMessage(messageId: String)

    fun onPinMessage(message: PinMessageInfo)

    fun onUnPinMessage(pinMessageId: String)
}
