package theme.colors.digitalmagazine

import androidx.browser.trusted.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.media3.exoplayer.trackselection.i
import app.theme.ColorsLocal
import overrides.ThemeColors

/**
 * Outside any provider, readers get the default item, whose three colors are all null.
 */
val LocalDigitalMagazineColor = compositionLocalOf { DigitalMagazineColorDefault.Default() }

@Composable
fun MakerDigitalMagazineColor(
    overrideColors: ThemeColors,
    content: @Composable () -> Unit,
) {
    val colorsLocal = ColorsLocal.current
    val colors = ModuleStyleDigitalMagazineItem(
        titleColor = i.a(colorsLocal),
        cardColor = c_2.a(colorsLocal),
        dateColor = colorsLocal.foreground.accent
    )
    // Only composables inside content see these colors through LocalDigitalMagazineColor.current.
    CompositionLocalProvider(
        LocalDigitalMagazineColor provides colors,
        content = content
    )
}
