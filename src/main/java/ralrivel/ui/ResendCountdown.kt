/*
 * Suspends, writing the milliseconds since startTimeMillis into elapsedMillis about once a second,
 * and returns once five minutes have passed.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Resend countdown timer
suspend fun ResendCountdown(
    startTimeMillis: Long,
    elapsedMillis: MutableState<Long>
) {
    while (true) {
        elapsedMillis.value =
            System.currentTimeMillis() - startTimeMillis
        // 5 * 60 * 1000 is 300000 ms.
        if (elapsedMillis.value >= 5 * 60 * 1000) {
            break
        }
        delay(1000)
    }
}
