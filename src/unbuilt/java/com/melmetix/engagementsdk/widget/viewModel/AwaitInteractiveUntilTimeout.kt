package com.melmetix.engagementsdk.widget.viewModel

import bu.e_2
import bu.k_2
import bu.n_2
import kotlinx.coroutines.delay

// Waits until the given UTC epoch millis, then disables interaction.
private suspend fun NumberPredictionViewModel.awaitInteractiveUntilTimeout(interactiveUntil: Long) {
    // A zero or negative difference makes delay return at once, disabling interaction without
    // waiting.
    delay(interactiveUntil - n_2.B(e_2.o(), k_2.o("UTC")).s().t())
    disableInteractionFlow.value = true
}
