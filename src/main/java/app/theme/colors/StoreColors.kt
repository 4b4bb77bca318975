package app.theme.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * The colours of the shop's cards: the card, the article's name and its prices. Outside [Provide]
 * all are null.
 */
object StoreColors {
    data class Colors(val background: Color? = null, val name: Color? = null, val price: Color? = null, val oldPrice: Color? = null)

    private val local = staticCompositionLocalOf { Colors() }

    val current: Colors
        @Composable @ReadOnlyComposable get() = local.current

    /**
     * On a grid with its own background, the grid's text colour ([customTextColor]) takes the name
     * and prices; the group override colours win over the theme's otherwise.
     */
    @Composable
    fun Provide(
        overrideColors: ThemeColors,
        customTextColor: Color? = null,
        content: @Composable () -> Unit,
    ) {
        val colors = ThemeHost.ColorsLocal.current
        val values = overrideColors.group?.values
        val storeColors = Colors(
            background = values?.surface ?: colors.card,
            name = customTextColor ?: values?.onSurface ?: colors.text.onCard,
            price = customTextColor ?: values?.onSurface ?: colors.text.onCard,
            oldPrice = customTextColor ?: colors.text.secondary,
        )
        CompositionLocalProvider(local provides storeColors, content = content)
    }
}
