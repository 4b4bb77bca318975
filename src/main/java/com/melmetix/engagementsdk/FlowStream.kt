package com.melmetix.engagementsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * A [Stream] fed by a flow: each observer collects [flow] in [scope] until it is unsubscribed.
 */
internal class FlowStream<T>(
    private val flow: Flow<T?>,
    private val scope: CoroutineScope,
) : Stream<T> {
    private val jobs = ConcurrentHashMap<Any, Job>()

    override fun subscribe(key: Any, observer: (T?) -> Unit) {
        jobs.put(key, scope.launch { flow.collect { observer(it) } })?.cancel()
    }

    override fun unsubscribe(key: Any) {
        jobs.remove(key)?.cancel()
    }
}
