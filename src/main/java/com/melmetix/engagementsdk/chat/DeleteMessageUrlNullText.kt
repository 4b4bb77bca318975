/*
 * Supplies a constant text about a null chat room message URL as a zero-argument function.
 */
package com.melmetix.engagementsdk.chat

internal object DeleteMessageUrlNullText : Function0<Any> {
    override fun invoke(): Any {
        return "Chat Room message Url is Null"
    }
}
