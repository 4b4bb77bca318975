/*
 * Runs profile operations in the background and reports each outcome on the UI scope. safeCallBack
 * starts a coroutine in sdkScope, gets the SDK configuration from the Once, and passes it to the
 * call. It then launches the callback in uiScope with either the result or the exception message.
 */
package com.melmetix.common.clients

import com.melmetix.common.model.SdkConfiguration
import com.melmetix.utils.LogLevel
import com.melmetix.utils.Once
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

open class InternalMelmeTixProfileBaseClient internal constructor(
    private val sdkConfigurationOnce: Once<SdkConfiguration>,
    private val sdkScope: CoroutineScope,
    private val uiScope: CoroutineScope,
) {
    fun <T : Any> safeCallBack(
        melmeTixCallBack: ((T?, String?) -> Unit)? = null,
        call: suspend (SdkConfiguration) -> T?
    ) {
        // The call runs even when the callback is null, in which case its result is dropped.
        sdkScope.launch {
            try {
                val result = sdkConfigurationOnce.invoke().let { call(it) }
                uiScope.launch {
                    melmeTixCallBack?.invoke(result, null)
                }
            } catch (e: Exception) {
                log(LogLevel.Error) { e.message }
                e.printStackTrace()
                uiScope.launch {
                    melmeTixCallBack?.invoke(null, e.message)
                }
            }
        }
    }
}
