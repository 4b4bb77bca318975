/*
 * Wraps the Material Button so call sites get the theme's primary-button colours and the
 * branding's button corner radius by default. The defaults are read from ThemeAccessors during
 * composition, and only when the caller passes no shape or colors of its own. When disabled, only
 * the background changes; the content keeps the enabled text colour.
 */
package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.theme.ThemeAccessors

/**
 * The app's filled button: the theme's button colours and the branding's button corners unless the
 * caller gives others.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.button),
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = ThemeAccessors.colors.primaryButton.background,
        contentColor = ThemeAccessors.colors.primaryButton.text,
        disabledBackgroundColor = ThemeAccessors.colors.primaryButton.disabledBackground,
        disabledContentColor = ThemeAccessors.colors.primaryButton.text,
    ),
    content: @Composable RowScope.() -> Unit,
) {
    // Every parameter passes through unchanged, and content keeps its RowScope receiver so callers
    // can place an icon and a label side by side.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = content,
    )
}
