/*
 * Suspends for 700 ms, then hands status to the callback.
 */
package playback

import kotlinx.coroutines.delay

internal suspend fun delayedCallback(
    callback: (PlayerState) -> Unit,
    status: PlayerState
) {
    delay(700L)
    callback(status)
}
