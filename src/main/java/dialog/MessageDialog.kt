/*
 * Shows a themed AlertDialog with a single OK button. The button and a dismissal both call the
 * same callback, so the caller hides the dialog in one place and cannot tell how it was closed.
 */
package dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * A dialog showing [message] with one confirm button; confirming, or tapping outside, calls
 * [onConfirmClosePopup].
 */
@Composable
fun MessageDialog(
    message: String,
    onConfirmClosePopup: () -> Unit,
) {
    // Background and text colours come from the theme's surface and primary text.
    AlertDialog(
        onDismissRequest = onConfirmClosePopup,
        text = { Text(text = message, style = ThemeAccessors.typography.body10) },
        confirmButton = {
            TextButton(onClick = onConfirmClosePopup) {
                // The label is the shared "ok" string resource, in the theme's accent colour.
                Text(text = stringResource(R.string.ok), color = ThemeAccessors.colors.accent, style = ThemeAccessors.typography.button10)
            }
        },
        backgroundColor = ThemeAccessors.colors.surface,
        contentColor = ThemeAccessors.colors.text.primary,
    )
}
