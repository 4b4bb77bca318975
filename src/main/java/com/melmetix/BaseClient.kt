/*
 * Runs caller-supplied suspend work on sdkScope after resolving the SDK configuration and current
 * profile through configurationOnce and currentProfileOnce. Both safeCallBack variants invoke
 * configuration first, then profile, and pass them on as a (profile, configuration) pair.
 * Exceptions are caught and logged, never rethrown, and the first variant also reports the outcome
 * on uiScope.
 */
package com.melmetix

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import com.melmetix.utils.suspendLazy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class BaseClient(
    val configurationOnce: Once<SdkConfiguration>,
    val currentProfileOnce: Once<MelmeTixProfile>,
    private val sdkScope: CoroutineScope,
    private val uiScope: CoroutineScope
) {
    /**
     * Pair order is profile first, configuration second, the same order safeCallBack passes to its
     * call.
     */
    val configurationProfilePairOnce = suspendLazy {
        val configuration = configurationOnce.invoke()
        val profile = currentProfileOnce.invoke()
        return@suspendLazy Pair(profile, configuration)
    }

    fun <T> safeCallBack(
        melmeTixCallBack: ((T?, String?) -> Unit)? = null,
        call: suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> T
    ) {

        sdkScope.launch {
            log(LogLevel.Debug) { "safeCallback invoke start" }
            try {
                val configuration = configurationOnce.invoke()
                val profile = currentProfileOnce.invoke()
                val result = call(Pair(profile, configuration))
                // Delivery hops to uiScope, so the callback runs there, never on sdkScope; with a
                // null callback nothing happens.
                uiScope.launch {
                    melmeTixCallBack?.invoke(result, null)
                }
            } catch (e: Exception) {
                log(LogLevel.Error) { e.message }
                uiScope.launch {
                    // On failure the result is null and the message is e.message, which can itself
                    // be null.
                    melmeTixCallBack?.invoke(null, e.message)
                }
            }
            log(LogLevel.Debug) { "safeCallback invoke end" }
        }
    }

    fun <T> safeCallBack(
        call: suspend (Pair<MelmeTixProfile, SdkConfiguration>) -> T
    ) {
        sdkScope.launch {
            log(LogLevel.Debug) { "safeCallback invoke start" }
            try {
                val configuration = configurationOnce.invoke()
                val profile = currentProfileOnce.invoke()
                // The result is discarded; failures are only logged.
                call(Pair(profile, configuration))
            } catch (e: Exception) {
                log(LogLevel.Error) { e.message }
            }
            log(LogLevel.Debug) { "safeCallback invoke end" }
        }
    }
}
