/*
 * Bridges a reaction callback into a suspended coroutine. A non-null reaction resumes the
 * continuation with it. A null one resumes it with an exception. Any error message is also passed
 * to the outer callback with a null response.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixEmptyResponse
import com.melmetix.engagementsdk.reaction.models.UserReaction
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

private class SendMessageReactionCallback(
    private val cont: Continuation<UserReaction>,
    private val melmeTixCallback: (MelmeTixEmptyResponse?, String?) -> Unit
) : (UserReaction?, String?) -> Unit {
    override fun invoke(userReaction: UserReaction?, errorMessage: String?) {
        userReaction?.apply {
            reactionId
            cont.resume(value = userReaction)
        }
        errorMessage?.apply {
            melmeTixCallback.invoke(null, errorMessage)
        }
        // Pairs with the non-null branch above, so each call resumes the continuation once; the
        // exception text is null if no error message came.
        if (userReaction == null) {
            cont.resumeWithException(Exception(errorMessage))
        }
    }
}
