package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The bottom navigation bar's colours. */
@Immutable
data class NavBarColors(
    val containerColor: Color?,
    val itemBackground: Color?,
    val selectedIndicator: Color?,
    val selectedIconColor: Color?,
    val unselectedIconColor: Color?,
    val selectedTextColor: Color?,
    val unselectedTextColor: Color?,
    val fabBackground: Color?,
)

object NavBarColor {
    /**
     * Worked out from the current theme's colours: the bar and its items on the surface, the
     * selected icon in the accent over a faint accent indicator, labels in the primary and
     * secondary text colours, the home button on the surface.
     */
    val colors: NavBarColors
        @Composable @ReadOnlyComposable get() = ThemeHost.ColorsLocal.current.let {
            NavBarColors(
                containerColor = it.surface,
                itemBackground = it.surface,
                selectedIndicator = it.accent.copy(alpha = 0.16f),
                selectedIconColor = it.accent,
                unselectedIconColor = it.text.secondary,
                selectedTextColor = it.text.primary,
                unselectedTextColor = it.text.secondary,
                fabBackground = it.surface,
            )
        }
}
