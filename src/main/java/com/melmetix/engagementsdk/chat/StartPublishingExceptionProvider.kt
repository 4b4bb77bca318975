/*
 * Returns the wrapped exception itself, not a string, each time it is invoked.
 */
package com.melmetix.engagementsdk.chat

private class StartPublishingExceptionProvider(private val exception: Exception) : () -> Any {
    override fun invoke(): Any {
        return exception
    }
}
