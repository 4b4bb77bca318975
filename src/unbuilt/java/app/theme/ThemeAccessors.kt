package app.theme

import androidx.compose.runtime.Composable
import colors.ThemeColors
import typography.AppTypography
import style.CompoundObjectStyle

/**
 * Callable only during composition. Outside a MakerTheme each getter returns its local's default
 * factory value.
 */
object ThemeAccessors {
    @Composable
    fun getColors(): ThemeColors = ThemeHost.ColorsLocal.current

    @Composable
    fun getColorsOverrides(): overrides.ThemeColors = ThemeHost.ColorsOverridesLocal.current

    @Composable
    fun getTypography(): AppTypography = ThemeHost.TypographyLocal.current

    @Composable
    fun getCurrentTheme() = ThemeHost.ThemeLocal.current

    @Composable
    fun getObjectStyle(): CompoundObjectStyle = ThemeHost.ObjectStyleLocal.current

    @Composable
    fun getSpacings(): Spacings = ThemeHost.SpacingsLocal.current
}
