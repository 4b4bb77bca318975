/*
 * Suspends for one second, then sets the given loading flag to false.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun bookTicketDrawerResetCoroutine(loadingState: MutableState<Boolean>) {
    delay(1000)
    loadingState.value = false
}
