package messages

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.ThemeAccessors

/**
 * A short message, such as "No results available", in the middle of the space it is given.
 */
@Composable
fun MessageText(text: String) {
    Box(
        modifier = Modifier.fillMaxSize().padding(ThemeAccessors.spacings.medium),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.body10,
            textAlign = TextAlign.Center,
        )
    }
}
