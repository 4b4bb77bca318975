package app.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The colours of a page's widgets (video, audio): the play icon and the title. Outside [Provide]
 * both are null.
 */
object PageColors {
    data class Colors(val playIcon: Color? = null, val primaryText: Color? = null)

    private val local = staticCompositionLocalOf { Colors() }

    val current: Colors
        @Composable @ReadOnlyComposable get() = local.current

    /** The group override colours win over the theme's accent and text colours. */
    @Composable
    fun Provide(overrideColors: ThemeColors, content: @Composable () -> Unit) {
        val colors = ThemeHost.ColorsLocal.current
        val values = overrideColors.group?.values
        val pageColors = Colors(
            playIcon = values?.primary ?: colors.accent,
            primaryText = values?.onSurface ?: colors.text.primary,
        )
        CompositionLocalProvider(local provides pageColors, content = content)
    }
}
