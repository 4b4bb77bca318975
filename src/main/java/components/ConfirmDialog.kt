/*
 * Shows a themed Material AlertDialog with a title, a message and two text buttons, or nothing at
 * all. The caller owns the visible flag and must clear it in onDismiss or onConfirm, because the
 * dialog never hides itself.
 */
package components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import app.theme.ThemeAccessors

/**
 * A dialog that asks the user to confirm an action, shown while [visible]. Confirming calls
 * [onConfirm]; cancelling, or tapping outside, calls [onDismiss].
 */
@Composable
fun ConfirmDialog(
    title: String,
    text: String,
    confirmText: String,
    cancelText: String,
    visible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returning before AlertDialog means a hidden dialog adds nothing to the composition, so no
    // dialog window exists.
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title, style = ThemeAccessors.typography.title50) },
        text = { Text(text = text, style = ThemeAccessors.typography.body10) },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The confirm label takes the accent colour and the cancel label the secondary
                // text colour, so the confirming action stands out from the other.
                Text(text = confirmText, color = ThemeAccessors.colors.accent, style = ThemeAccessors.typography.button10)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = cancelText, color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.button10)
            }
        },
        backgroundColor = ThemeAccessors.colors.surface,
        contentColor = ThemeAccessors.colors.text.primary,
    )
}
