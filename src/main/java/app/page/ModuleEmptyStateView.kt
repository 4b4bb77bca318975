/*
 * Renders a module's empty state as one centred column. Every tap, whether on the column or on its
 * button, goes to the same callback, so the caller cannot tell which one was tapped.
 */
package app.page

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors
import components.ActionButton

/**
 * What a module shows in place of an empty result: its image, title, subtitle and button, each
 * only when given; a tap anywhere on it calls [onAnyClickInModule].
 */
@Composable
fun ModuleEmptyStateView(
    moduleEmptyState: ModuleEmptyState,
    onAnyClickInModule: () -> Unit,
) {
    // The clickable comes before the padding, so the padded margin also responds to taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAnyClickInModule() }
            .padding(ThemeAccessors.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // An empty url skips the loader entirely. The image is held to 120dp tall and fitted
        // inside that box, keeping its aspect ratio.
        if (moduleEmptyState.image.url.isNotEmpty()) {
            ImageGifLoader(moduleEmptyState.image.url, Modifier.height(120.dp), contentScale = ContentScale.Fit)
        }
        // The title uses the primary text colour and the larger title style, centred like the rest
        // of the column.
        if (moduleEmptyState.title.isNotEmpty()) {
            Text(
                text = moduleEmptyState.title,
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.title50,
                textAlign = TextAlign.Center,
            )
        }
        // The subtitle uses the secondary colour and a smaller body style, so it reads below the
        // title in weight.
        if (moduleEmptyState.subtitle.isNotEmpty()) {
            Text(
                text = moduleEmptyState.subtitle,
                color = ThemeAccessors.colors.text.secondary,
                style = ThemeAccessors.typography.body10,
                textAlign = TextAlign.Center,
            )
        }
        // With empty button text no button is drawn, and the column's own tap is then the only way
        // to act. The button passes the same onAnyClickInModule, so it does exactly what a tap
        // elsewhere does.
        if (moduleEmptyState.button.text.isNotEmpty()) {
            ActionButton(onClick = onAnyClickInModule, modifier = Modifier.padding(top = ThemeAccessors.spacings.medium)) {
                Text(text = moduleEmptyState.button.text, style = ThemeAccessors.typography.button10)
            }
        }
    }
}
