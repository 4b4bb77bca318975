/*
 * Draws a full-width column for a screen with no content, holding an illustration centred above a
 * message, with padding, spacing and colours taken from the theme.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import app.theme.ThemeAccessors

/** Nothing to show yet: an image above a centred message. */
@Composable
fun EmptyState(text: String, painter: Painter) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)
    ) {
        // With a null contentDescription, accessibility services skip the image and read only the
        // message below it.
        Image(painter = painter, contentDescription = null)
        // TextAlign.Center centres each wrapped line; the column's horizontal alignment alone
        // would centre only the text block as a whole.
        Text(text, color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10, textAlign = TextAlign.Center)
    }
}
