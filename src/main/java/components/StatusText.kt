package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.theme.ThemeAccessors

/** A status label, in the accent colour. */
@Composable
fun StatusText(status: String) {
    Text(status, color = ThemeAccessors.colors.accent, style = ThemeAccessors.typography.body10b)
}
