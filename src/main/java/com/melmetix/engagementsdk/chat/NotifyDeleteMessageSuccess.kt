/*
 * Reports a successful message deletion by calling the callback with the response and a null
 * error, the counterpart of notifyDeleteMessageFailure.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.notifyDeleteMessageSuccess(
    callback: (result: MelmeTixEmptyResponse?, error: String?) -> Unit,
    emptyResponse: MelmeTixEmptyResponse
) {
    callback.invoke(emptyResponse, null)
}
