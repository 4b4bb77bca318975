/*
 * Flow collector for pairs of a string and WidgetInfos that only logs each received pair at debug
 * level, without storing or forwarding it.
 */
package com.melmetix.engagementsdk

import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class WidgetInfosCollector(private val scope: CoroutineScope) :
    FlowCollector<Pair<String, WidgetInfos>> {
    override suspend fun emit(value: Pair<String, WidgetInfos>) {
        log(CoroutineScope::class.java, LogLevel.Debug) { "Recieved Widget $value" }
    }
}
