package com.melmetix.engagementsdk

import kotlinx.coroutines.CoroutineScope

/**
 *  Collects the [current widget view flow][ContentSession.getCurrentWidgetViewFlow] of a session.
 */
internal class WidgetViewCollector(private val session: ContentSession) {
    /**
     *  Collects the [current widget view flow][ContentSession.getCurrentWidgetViewFlow] in the given scope.
     */

    suspend fun collectWidgetViews(lifecycleCoroutineScope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled, so this never
        // returns early.
        session.currentWidgetViewFlow.collect(
            WidgetViewFlowCollector(lifecycleCoroutineScope)
        )
    }
}
