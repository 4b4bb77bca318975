/*
 * Passes every parameter to FaqViewModel in a single call, putting onClick before isEnable, so the
 * argument order differs from this function's own parameter order.
 */
package app.ui.hero

import androidx.compose.runtime.Composable
import com.weldaria.maker.ui.hero.FaqViewModel

@Composable
fun HeroCtaContent(
    title: String,
    subtitle: String,
    label: String,
    description: String,
    actionText: String,
    isEnable: Boolean,
    onClick: () -> Unit
) {
    FaqViewModel(
        title,
        subtitle,
        label,
        description,
        actionText,
        onClick,
        isEnable
    )
}
