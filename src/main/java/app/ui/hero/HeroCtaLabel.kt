/*
 * Shows the given string as one Text, using the theme's button text color and button10 typography,
 * centered.
 */
package app.ui.hero

import app.theme.buttonTextColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.theme.ThemeAccessors

@Composable
fun HeroCtaLabel(text: String) {
    Text(
        text = text,
        color = buttonTextColor(),
        style = ThemeAccessors.typography.button10,
        textAlign = TextAlign.Center
    )
}
