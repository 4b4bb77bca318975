/*
 * Builds a NewsColors set for news items and provides it to the composable content through
 * LocalNewsColors. Each slot comes from the override group's values when present, otherwise from
 * the current ThemeHost colors; readers outside any provider get a default NewsColors().
 */
package news.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import app.theme.ThemeHost
import overrides.ThemeColors

// === CompositionLocal ===
val LocalNewsColors = compositionLocalOf { NewsColors() }

@Composable
fun ProvideNewsColor(
    overrideColors: ThemeColors,
    color: Color? = null,
    content: @Composable () -> Unit,
    useColorOverride : Boolean = false
) {

    // Read during composition, so content recomposes when the host theme changes.
    val currentTheme = ThemeHost.ColorsLocal.current

    // With the override flag set, the optional color sits between group values and theme: no group
    // plus Red makes every slot Red.
    val newsColors = if (useColorOverride) {
        NewsColors(
            label       = overrideColors.group?.values?.primary ?: color ?: currentTheme.primary.base,
            labelVerso  = overrideColors.group?.values?.secondary ?: color ?: currentTheme.secondary.base,
            title       = overrideColors.group?.values?.tertiary ?: color ?: currentTheme.secondary.base,
            titleVerso  = overrideColors.group?.values?.surface  ?: color ?: currentTheme.tertiary.base,
            content     = overrideColors.group?.values?.onSurface ?: color ?: currentTheme.secondary.base,
        )
    } else {
        // The color argument is ignored here, even when non-null.
        NewsColors(
            label = overrideColors.group?.values?.primary ?: currentTheme.primary.base,
            labelVerso = overrideColors.group?.values?.secondary ?: currentTheme.secondary.base,
            title = overrideColors.group?.values?.tertiary ?: currentTheme.secondary.base,
            titleVerso = overrideColors.group?.values?.surface ?: currentTheme.tertiary.base,
            content = overrideColors.group?.values?.onSurface ?: currentTheme.secondary.base,
        )
    }

    // Only this content subtree sees newsColors.
    CompositionLocalProvider(
        LocalNewsColors provides newsColors,
        content = { content() }
    )
}
