/*
 * Builds digital magazine item colors from the theme colors in ColorsLocal and provides them to
 * the content through LocalDigitalMagazineColor, whose own default holds only nulls.
 */
package theme.colors.digitalmagazine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import app.theme.ThemeHost.ColorsLocal
import overrides.ThemeColors

/**
 * Composables outside MakerDigitalMagazineColor read this all-null default, so readers must handle
 * null colors.
 */
val LocalDigitalMagazineColor = compositionLocalOf { DigitalMagazineColorDefault.Default() }

@Composable
fun MakerDigitalMagazineColor(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit,
) {
    val colorsLocal = ColorsLocal.current
    val colors = ModuleStyleDigitalMagazineItem(
        titleColor = colorsLocal.text.onCard,
        cardColor = colorsLocal.card,
        dateColor = colorsLocal.accent
    )
    CompositionLocalProvider(
        LocalDigitalMagazineColor provides colors,
        content = content
    )
}
