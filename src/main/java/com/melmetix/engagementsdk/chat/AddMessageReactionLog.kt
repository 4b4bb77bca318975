/*
 * Supplies a fixed log text saying both message identifiers are null.
 */
package com.melmetix.engagementsdk.chat

internal object AddMessageReactionLog : () -> Any {
    override fun invoke(): Any {
        return "Both message id and message time token are Null"
    }
}
