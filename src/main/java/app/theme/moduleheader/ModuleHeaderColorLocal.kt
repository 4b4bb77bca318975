/*
 * Supplies module header colours through composition. A static local holds a fallback set;
 * ProvideModuleHeaderColors builds a set from the grid text colour, the group overrides and the
 * current theme colours, and provides it to its content. Readers inside that content get the built
 * set, and readers outside any provider get the fallback.
 */
package app.theme.moduleheader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

/**
 * staticCompositionLocalOf does not track which composables read it, so providing a new value
 * recomposes the whole provided subtree.
 */
val ModuleHeaderColorLocal: ProvidableCompositionLocal<ModuleHeaderColors> = staticCompositionLocalOf {
    ModuleHeaderColors(
        background = null,
        text = null,
        primaryButtonBackground = Color.Unspecified,
        primaryButtonText = Color.Unspecified,
        secondaryButtonBackground = Color.Unspecified,
        secondaryButtonText = Color.Unspecified,
        neutralButtonBackground = Color.Unspecified,
        neutralButtonText = Color.Unspecified,
    )
}

/**
 * Header colours for a module. On a grid with its own background ([customTextColor] given) the
 * header lets that background show and takes the grid's text colour; otherwise it takes the group
 * override colours, then the theme's.
 */
@Composable
fun ProvideModuleHeaderColors(
    overrideColors: ThemeColors,
    customTextColor: Color?,
    content: @Composable () -> Unit,
) {
    val colors = ThemeHost.ColorsLocal.current
    // A null group means there are no overrides, so every elvis below falls through to the theme
    // colour.
    val values = overrideColors.group?.values
    // Example: with customTextColor white and a group surface set, background is Transparent and
    // text is white. With no custom text and no group, background is the theme background and text
    // the theme's primary text. Button texts always come from the theme; only button backgrounds
    // take the group's primary, secondary and tertiary.
    val headerColors = ModuleHeaderColors(
        background = if (customTextColor != null) Color.Transparent else values?.surface ?: colors.background,
        text = customTextColor ?: values?.onSurface ?: colors.text.primary,
        primaryButtonBackground = values?.primary ?: colors.primaryButton.background,
        primaryButtonText = colors.primaryButton.text,
        secondaryButtonBackground = values?.secondary ?: colors.secondaryButton.background,
        secondaryButtonText = colors.secondaryButton.text,
        neutralButtonBackground = values?.tertiary ?: colors.neutralButton.background,
        neutralButtonText = colors.neutralButton.text,
    )
    // Only content sees headerColors, while composables outside this call keep the outer value.
    CompositionLocalProvider(ModuleHeaderColorLocal provides headerColors, content = content)
}
