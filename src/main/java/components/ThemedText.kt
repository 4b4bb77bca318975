package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.ThemeAccessors

/** Text in the given style, in the theme's primary text colour unless a colour is given. */
@Composable
fun ThemedText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = ThemeAccessors.typography.body10,
    color: Color = ThemeAccessors.colors.text.primary,
) {
    Text(text = text, modifier = modifier, style = style, color = color)
}
