package app.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The colours of the competition and events modules: their cards, the cards' text and the accent
 * (dates). Outside [Provide] all are null.
 */
object CompetitionColors {
    data class Colors(val background: Color? = null, val text: Color? = null, val accent: Color? = null)

    private val local = staticCompositionLocalOf { Colors() }

    val current: Colors
        @Composable @ReadOnlyComposable get() = local.current

    /** The group override colours win over the theme's card, text and accent colours. */
    @Composable
    fun Provide(overrideColors: ThemeColors, content: @Composable () -> Unit) {
        val colors = ThemeHost.ColorsLocal.current
        val values = overrideColors.group?.values
        val competitionColors = Colors(
            background = values?.surface ?: colors.card,
            text = values?.onSurface ?: colors.text.onCard,
            accent = values?.primary ?: colors.accent,
        )
        CompositionLocalProvider(local provides competitionColors, content = content)
    }
}
