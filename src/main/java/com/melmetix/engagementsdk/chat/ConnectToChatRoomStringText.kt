/*
 * Supplies a fixed string lazily as a zero-argument function that returns it unchanged.
 */
package com.melmetix.engagementsdk.chat

internal class ConnectToChatRoomStringText(
    private val value: String
) : Function0<Any> {
    override fun invoke(): Any {
        return value
    }

}
