/*
 * Suspends for a parsed duration, then dismisses the number prediction widget with a timeout
 * reason.
 */
package com.melmetix.engagementsdk.widget.viewModel

import com.melmetix.engagementsdk.DismissAction
import com.melmetix.widget.parseDuration
import kotlinx.coroutines.delay

private suspend fun NumberPredictionViewModel.awaitDismissTimeout(timeout: String) {
    delay(parseDuration(timeout))
    dismissWidget(DismissAction.TIMEOUT)
}
