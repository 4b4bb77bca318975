package com.weldaria.styles.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.Spacings
import app.theme.ThemeHost
import colors.ThemeColors
import style.CompoundObjectStyle
import typography.AppTypography

/**
 * The design system's entry point: the colours, override colours, type styles, spacings and
 * object styles of the nearest MakerTheme. Readable only during composition.
 */
object Theme {
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeHost.ColorsLocal.current

    val colorsOverrides: overrides.ThemeColors
        @Composable @ReadOnlyComposable get() = ThemeHost.ColorsOverridesLocal.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = ThemeHost.TypographyLocal.current

    val spacings: Spacings
        @Composable @ReadOnlyComposable get() = ThemeHost.SpacingsLocal.current

    val objectStyle: CompoundObjectStyle
        @Composable @ReadOnlyComposable get() = ThemeHost.ObjectStyleLocal.current
}
