/*
 * Supplies a fixed log text saying the reactions are null.
 */
package com.melmetix.engagementsdk.chat

internal object ProcessReactionCountsLog : () -> Any {
    override fun invoke(): Any {
        return "actions are null"
    }
}
