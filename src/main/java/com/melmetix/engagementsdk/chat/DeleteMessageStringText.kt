/*
 * Supplies a fixed string lazily, returning it unchanged on each invocation.
 */
package com.melmetix.engagementsdk.chat

internal class DeleteMessageStringText(
    private val value: String
) : Function0<Any> {
    override fun invoke(): Any = value

}
