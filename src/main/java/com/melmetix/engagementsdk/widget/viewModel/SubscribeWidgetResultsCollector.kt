/*
 * A FlowCollector that copies each emitted value into a MutableStateFlow after a debug log. The
 * state flow therefore always holds the latest value from the upstream flow.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SubscribeWidgetResultsCollector<T>(
    private val scope: CoroutineScope,
    private val flow: MutableStateFlow<T>
    ) : FlowCollector<T> {


    override suspend fun emit(value: T) {
            log(CoroutineScope::class.java, LogLevel.Debug) { "Send To Result Flow: $value" }

            // StateFlow ignores a value equal to its current one, so an emit that repeats the last
            // value does not reach the flow's collectors again.
            flow.value = value

        }
}
