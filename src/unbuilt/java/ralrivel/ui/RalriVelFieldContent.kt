/*
 * Composable content that passes its value and enabled flag to displaySoldMessage.
 */
package ralrivel.ui

import androidx.compose.runtime.Composable

class RalriVelFieldContent(
    private val value: String,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        displaySoldMessage(value, enabled)
    }
}
