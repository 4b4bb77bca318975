/*
 * Logs the receiver throwable's message at error level under the FlowCollector class. The message
 * is read inside the log lambda, so it is built lazily.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun Throwable.logSubscribeWidgetResultsError(collector: FlowCollector<*>) {
    log(FlowCollector::class.java, LogLevel.Error) { this.message }
}
