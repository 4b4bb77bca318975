/*
 * Holds composable content and an elevation, and rendering the object passes both to
 * SnackbarContent.
 */
package snackbar

import androidx.compose.runtime.Composable

class SnackbarHtmlContent(
    private val content: @Composable () -> Unit,
    private val elevation: Float
) {
    @Composable
    operator fun invoke() {
        SnackbarContent(content, elevation)
    }
}
