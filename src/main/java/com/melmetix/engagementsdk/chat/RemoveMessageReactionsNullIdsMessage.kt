/*
 * Supplies a fixed text, when invoked, for the case where both reaction identifiers are null.
 */
package com.melmetix.engagementsdk.chat

private object RemoveMessageReactionsNullIdsMessage : () -> Any {
    override fun invoke(): Any {
        return "Both User Reaction Id and PubnubActionToken are null"
    }
}
