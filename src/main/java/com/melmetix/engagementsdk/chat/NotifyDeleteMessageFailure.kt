/*
 * Reports a failed message deletion by calling the callback with a null result and the given
 * message as its error.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyDeleteMessageFailure(
    callback: (result: MelmeTixEmptyResponse?, error: String?) -> Unit,
    message: String
) {
    callback.invoke(null, message)
}
