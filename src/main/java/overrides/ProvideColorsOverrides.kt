package overrides

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.theme.ThemeHost

/** Draws content with the given colour overrides in place of the ones above it. */
@Composable
fun ProvideColorsOverrides(colors: ThemeColors, content: @Composable () -> Unit) {
    CompositionLocalProvider(ThemeHost.ColorsOverridesLocal provides colors, content = content)
}
