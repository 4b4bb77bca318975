/*
 * Lays out a full-width card on the theme's card colour, with a bold heading and the caller's
 * content stacked below it.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeAccessors

/** A card with a bold heading [text] above its [content]. */
@Composable
fun InfoCard(text: String, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The caller's modifier comes first, so any size or padding it sets applies outside the card's
    // background and inner padding.
    Column(
        modifier
            .fillMaxWidth()
            .background(ThemeAccessors.colors.card)
            .padding(ThemeAccessors.spacings.size40)
    ) {
        Text(text, color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.body10b, fontWeight = FontWeight.Bold)
        // Whatever content emits stacks vertically under the heading.
        content()
    }
}
