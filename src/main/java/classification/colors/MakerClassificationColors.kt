/*
 * Builds a classification color set from theme colors and optional overrides, then provides it to
 * a block of composable content. For header background, active header background, text and active
 * text, the override's module classification value wins when present. Theme colors fill the
 * remaining slots and stand in for any missing override. Content composed inside the provider
 * reads the result through LocalClassificationColors. Content outside any provider gets the
 * default set, in which every color is null.
 */
package classification.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import overrides.ThemeColors as OverridesColors
import com.weldaria.styles.ui.theme.Theme

/**
 * With no provider above the reader, this instance is returned, so all ten colors are null.
 */
val LocalClassificationColors: ProvidableCompositionLocal<ModuleStyleClassification> = compositionLocalOf {
    ModuleStyleClassification(null, null, null, null, null, null, null, null, null, null)
}

@Composable
fun MakerClassificationColors(
    overridesColors: OverridesColors,
    variant: ClassificationVariant? = null,
    content: @Composable () -> Unit
) {
    // The null-safe calls below let both the modules entry and its classification be absent.
    val overrides = overridesColors.modules
    // Theme colors are used wherever the overrides give no classification color
    val style = when (variant) {
        // The team detail style differs only in its header background fallback, which uses the
        // theme surface color instead of background.
        ClassificationVariant.TEAM_DETAIL -> {
            val colors = Theme.colors
            ModuleStyleClassification(
                headerDividerColor = colors.text.onCard,
                itemDividerColor = colors.divider,
                legendBackgroundColor = colors.card,
                headerBackgroundColor = overrides?.classification?.headerBackgroundColor
                    ?: colors.surface,
                headerActiveBackgroundColor = overrides?.classification?.headerActiveBackgroundColor
                    ?: colors.accent,
                textColor = overrides?.classification?.textColor ?: colors.text.primary,
                activeTextColor = overrides?.classification?.activeTextColor ?: colors.primaryButton.text,
                tableElementHeaderColor = colors.text.onCard,
                legendElementColor = colors.text.primary,
                classificationMatchCenterTitleColor = colors.text.primary
            )
        }
        else -> {
            // Used when the variant is null, which is the default, and for every variant other
            // than team detail.
            val colors = Theme.colors
            ModuleStyleClassification(
                headerDividerColor = colors.text.onCard,
                itemDividerColor = colors.divider,
                legendBackgroundColor = colors.card,
                headerBackgroundColor = overrides?.classification?.headerBackgroundColor
                    ?: colors.background,
                headerActiveBackgroundColor = overrides?.classification?.headerActiveBackgroundColor
                    ?: colors.accent,
                textColor = overrides?.classification?.textColor ?: colors.text.primary,
                activeTextColor = overrides?.classification?.activeTextColor ?: colors.primaryButton.text,
                tableElementHeaderColor = colors.text.onCard,
                legendElementColor = colors.text.primary,
                classificationMatchCenterTitleColor = colors.text.primary
            )
        }
    }
    // Only content composed inside this block sees the computed style.
    CompositionLocalProvider(LocalClassificationColors provides style) {
        content()
    }
}
