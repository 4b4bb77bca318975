package classification.colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import overrides.OverridesColors
import com.weldaria.styles.ui.theme.Theme

/**
 * Readers recompose when a different style is provided, because compositionLocalOf tracks where it
 * is read.
 */
val LocalClassificationColors: ProvidableCompositionLocal<ModuleStyleClassification> = compositionLocalOf {
    // Used when no MakerClassificationColors is above the caller, so consumers must cope with null
    // colors.
    ModuleStyleClassification(null, null, null, null, null, null, null, null, null, null)
}

/**
 * A null variant, or any variant except TEAM_DETAIL, takes the default branch.
 */
@Composable
fun MakerClassificationColors(
    overridesColors: OverridesColors,
    variant: ClassificationVariant? = null,
    content: @Composable () -> Unit
) {
    // Only four colors can be overridden, each falling back separately; the rest always come from
    // the theme.
    val overrides = overridesColors.modules
    // Theme colors are used wherever the overrides give no classification color
    val style = when (variant) {
        // Differs from the default branch only in the header background fallback: surface
        // highlight instead of neutral background.
        ClassificationVariant.TEAM_DETAIL -> {
            val colors = Theme.colors
            ModuleStyleClassification(
                headerDividerColor = colors.text.onCard,
                itemDividerColor = colors.neutral.divider,
                legendBackgroundColor = colors.card,
                headerBackgroundColor = overrides?.classification?.headerBackgroundColor
                    ?: colors.surface.highlight,
                headerActiveBackgroundColor = overrides?.classification?.headerActiveBackgroundColor
                    ?: colors.accent.background,
                textColor = overrides?.classification?.textColor ?: colors.neutral.text,
                activeTextColor = overrides?.classification?.activeTextColor ?: colors.accent.onBackground,
                tableElementHeaderColor = colors.text.onCard,
                legendElementColor = colors.neutral.text,
                classificationMatchCenterTitleColor = colors.surface.title
            )
        }
        else -> {
            val colors = Theme.colors
            ModuleStyleClassification(
                headerDividerColor = colors.text.onCard,
                itemDividerColor = colors.neutral.divider,
                legendBackgroundColor = colors.card,
                headerBackgroundColor = overrides?.classification?.headerBackgroundColor
                    ?: colors.neutral.background,
                headerActiveBackgroundColor = overrides?.classification?.headerActiveBackgroundColor
                    ?: colors.accent.background,
                textColor = overrides?.classification?.textColor ?: colors.neutral.text,
                activeTextColor = overrides?.classification?.activeTextColor ?: colors.accent.onBackground,
                tableElementHeaderColor = colors.text.onCard,
                legendElementColor = colors.neutral.text,
                classificationMatchCenterTitleColor = colors.surface.title
            )
        }
    }
    // Nested providers replace this style for their own subtree only.
    CompositionLocalProvider(LocalClassificationColors provides style) {
        content()
    }
}
