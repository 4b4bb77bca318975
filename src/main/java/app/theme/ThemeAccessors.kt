/*
 * Exposes the values held in ThemeHost's composition locals as read-only composable properties, so
 * composables reach colors, color overrides, typography, theme mode, object style and spacings
 * through one object. Each getter only reads its local's current value, so it reflects the nearest
 * provider above the caller.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import colors.ThemeColors
import typography.AppTypography
import style.CompoundObjectStyle

/**
 * Readable only during composition. Outside a MakerTheme each property returns its local's default
 * factory value.
 */
object ThemeAccessors {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeHost.ColorsLocal.current

    /**
     * Returns the overrides package's ThemeColors, a different type from the colors.ThemeColors
     * above.
     */
    val colorsOverrides: overrides.ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeHost.ColorsOverridesLocal.current

    /**
     * MakerTheme provides nothing for this local, so under it alone this returns AppTypography().
     */
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = ThemeHost.TypographyLocal.current

    val currentTheme: ThemeMode
        @Composable @ReadOnlyComposable get() = ThemeHost.ThemeLocal.current

    val objectStyle: CompoundObjectStyle
        @Composable @ReadOnlyComposable get() = ThemeHost.ObjectStyleLocal.current

    val spacings: Spacings
        @Composable @ReadOnlyComposable get() = ThemeHost.SpacingsLocal.current
}
