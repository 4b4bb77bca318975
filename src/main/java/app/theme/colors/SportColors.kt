package app.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The colours of the sports lists (the fan club directory): the row, its title and its meta line. Outside
 * [Provide] all are null.
 */
object SportColors {
    data class Colors(val background: Color? = null, val title: Color? = null, val meta: Color? = null)

    private val local = staticCompositionLocalOf { Colors() }

    val current: Colors
        @Composable @ReadOnlyComposable get() = local.current

    /**
     * On a grid with its own background, the grid's text colour ([customTextColor]) takes the title
     * and meta; the group override colours win over the theme's otherwise.
     */
    @Composable
    fun Provide(
        overrideColors: ThemeColors,
        customTextColor: Color? = null,
        content: @Composable () -> Unit,
    ) {
        val colors = ThemeHost.ColorsLocal.current
        val values = overrideColors.group?.values
        val sportColors = Colors(
            background = values?.surface ?: colors.card,
            title = customTextColor ?: values?.onSurface ?: colors.text.onCard,
            meta = customTextColor ?: colors.text.secondary,
        )
        CompositionLocalProvider(local provides sportColors, content = content)
    }
}
