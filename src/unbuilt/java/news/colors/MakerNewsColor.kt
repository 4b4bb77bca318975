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

    // If overrideColors.group or its values is null, every slot falls back to the current theme.
    val currentTheme = ThemeHost.ColorsLocal.current

    // With useColorOverride, a non-null color sits between the group value and the theme. The
    // group value still wins, and color only replaces the theme fallback.
    val newsColors = if (useColorOverride) {
        NewsColors(
            label       = overrideColors.group?.values?.primary ?: color ?: currentTheme.colors.primary,
            labelVerso  = overrideColors.group?.values?.secondary ?: color ?: currentTheme.colors.secondary,
            title       = overrideColors.group?.values?.tertiary ?: color ?: currentTheme.colors.secondary,
            titleVerso  = overrideColors.group?.values?.surface  ?: color ?: currentTheme.colors.tertiary,
            content     = overrideColors.group?.values?.onSurface ?: color ?: currentTheme.colors.secondary,
        )
    } else {
        // Without useColorOverride, color is ignored even when it is non-null.
        NewsColors(
            label = overrideColors.group?.values?.primary ?: currentTheme.colors.primary,
            labelVerso = overrideColors.group?.values?.secondary ?: currentTheme.colors.secondary,
            title = overrideColors.group?.values?.tertiary ?: currentTheme.colors.secondary,
            titleVerso = overrideColors.group?.values?.surface ?: currentTheme.colors.tertiary,
            content = overrideColors.group?.values?.onSurface ?: currentTheme.colors.secondary,
        )
    }

    CompositionLocalProvider(
        LocalNewsColors provides newsColors,
        content = { content() }
    )
}
