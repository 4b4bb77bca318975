/*
 * Shows a snackbar message once, and calls onDismiss only when it is dismissed rather than acted
 * on.
 */
package snackbar

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun ShowSnackbarMessage(
    scaffoldState: ScaffoldState,
    message: String,
    duration: SnackbarDuration? = SnackbarDuration.Short,
    actionLabel: String? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Keyed on Unit, this runs once while in composition, so later argument changes do not show it
    // again.
    LaunchedEffect(Unit) {
        val result = scaffoldState.snackbarHostState.showSnackbar(
            message,
            actionLabel,
            duration ?: SnackbarDuration.Short
        )
        if (result == SnackbarResult.Dismissed) {
            onDismiss?.invoke()
        }
    }
}
