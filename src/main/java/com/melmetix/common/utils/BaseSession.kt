/*
 * Base for sessions that run work on a session dispatcher and deliver outcomes on a UI dispatcher.
 * All three scopes share one SupervisorJob, so one failing child does not cancel its siblings, and
 * destroy stops them together. Work first awaits the lazily built profile and configuration pair.
 * Uncaught failures in sessionErrorHandlerScope reach the logger and optional ErrorDelegate, while
 * safeCallBack catches its own exceptions.
 */
package com.melmetix.common.utils

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.engagementsdk.publicapis.ErrorDelegate
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * This class consumes dispatchers and glues together them along with ErrorDelegate
 * if set, in safe manner.
 * It also provides way to invoke call with final results on [uiScope]
 */
abstract class BaseSession(
    configurationOnce: Once<SdkConfiguration>,
    currentProfileOnce: Once<MelmeTixProfile>,
    sessionDispatcher: CoroutineDispatcher,
    uiDispatcher: CoroutineDispatcher,
    errorDelegate: ErrorDelegate?
) {

    private val supervisorJob = SupervisorJob()
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        log<BaseSession>(LogLevel.Error) { exception }
        // Exceptions without a message fall back to fixed text, so the delegate always receives a
        // non-null string.
        val errorMsg = exception.message ?: "Unknown Error has occurred"
        errorDelegate?.onError(errorMsg)
    }
    /**
     * Configuration is awaited before the profile, but the pair is built profile-first to match
     * the type callers receive.
     */
    val configurationProfilePairOnce = suspendLazy {
        val sdkConfig =
            configurationOnce.invoke()
        val profile =  currentProfileOnce.invoke()
        Pair(profile, sdkConfig)
    }
    val sessionErrorHandlerScope =
        CoroutineScope(sessionDispatcher + supervisorJob + exceptionHandler)

    /**
     * This scope has no exception handler, so its uncaught failures bypass the logger and
     * ErrorDelegate.
     */
    val sessionScope =
        CoroutineScope(sessionDispatcher + supervisorJob)
    val uiScope = CoroutineScope(uiDispatcher + supervisorJob)

    /**
     * @suppress
     * */
    fun destroy() {
        // Cancelling the shared job cancels every child in all three scopes.
        supervisorJob.cancel()
        uiScope.cancel()
        sessionScope.cancel()
        sessionErrorHandlerScope.cancel()
    }

    /**
     * @suppress
     * */
    fun <T> safeCallBack(
        melmeTixCallBack: ((T?, String?) -> Unit)? = null,
        call: suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> T
    ) {
        sessionScope.launch {
            try {
                val pair = configurationProfilePairOnce.invoke()
                val result = call(pair)
                // Success hands back (result, null) on the UI dispatcher; a null error message is
                // how the callback tells success apart.
                uiScope.launch {
                    melmeTixCallBack?.invoke(result, null)
                }
            } catch (e: Exception) {
                log<CoroutineScope>(LogLevel.Error) { e.message }
                e.printStackTrace()
                // Failure hands back (null, e.message), and that message may itself be null.
                uiScope.launch {
                    melmeTixCallBack?.invoke(null, e.message)
                }
            }
        }
    }

    /**
     * In this variant the result is discarded and failures are only logged, never reported to a
     * caller.
     */
    fun <T> safeCallBack(
        call: suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> T
    ) {
        sessionScope.launch {
            try {
                val pair = configurationProfilePairOnce.invoke()
                call(pair)
            } catch (e: Exception) {
                log<CoroutineScope>(LogLevel.Error) { e.message }
                e.printStackTrace()
            }
        }
    }
}
