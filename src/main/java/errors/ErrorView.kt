/*
 * Gives two full-screen, centred error layouts. The first takes an ErrorResult and an optional
 * retry callback. The second takes a ready-made image, title and text. Both share the same
 * padding, spacings and title and body styles, so a screen can switch between them without
 * changing the look.
 */
package errors

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.repositories.ErrorResult
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.ActionButton

/**
 * A failed load: a title, the error's message (or a general one when it has none) and, when the
 * caller can load again, a "Try again" button that calls [onRefresh].
 */
@Composable
fun ErrorView(
    error: ErrorResult? = null,
    onRefresh: (() -> Unit)? = null,
) {
    // Fills the space it is given and centres its content both ways, inside large padding.
    Column(
        modifier = Modifier.fillMaxSize().padding(ThemeAccessors.spacings.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title is always the general unknown-error string, whatever the error.
        Text(
            text = stringResource(R.string.error_unknown_title),
            color = ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.title50,
            textAlign = TextAlign.Center,
        )
        // A small gap separates the title and the message.
        Spacer(Modifier.height(ThemeAccessors.spacings.small))
        // A null error, a null message or a blank one all fall back to the general text; for
        // example, a message of "  " shows error_unknown_text.
        Text(
            text = error?.message?.takeIf { it.isNotBlank() } ?: stringResource(R.string.error_unknown_text),
            color = ThemeAccessors.colors.text.secondary,
            style = ThemeAccessors.typography.body10,
            textAlign = TextAlign.Center,
        )
        // Passing null for onRefresh hides both the button and the large gap above it.
        if (onRefresh != null) {
            Spacer(Modifier.height(ThemeAccessors.spacings.large))
            ActionButton(onClick = onRefresh) {
                Text(text = stringResource(R.string.try_again), style = ThemeAccessors.typography.button10)
            }
        }
    }
}

/** A failure told by its own [image], [title] and [text], with nothing to retry. */
@Composable
fun ErrorView(title: String, text: String, image: Painter) {
    // Uses the same layout as the first overload, with the image placed above the title.
    Column(
        modifier = Modifier.fillMaxSize().padding(ThemeAccessors.spacings.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is decorative, with a null contentDescription, so screen readers skip it.
        Image(image, contentDescription = null)
        Spacer(Modifier.height(ThemeAccessors.spacings.large))
        Text(text = title, color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.title50, textAlign = TextAlign.Center)
        Spacer(Modifier.height(ThemeAccessors.spacings.small))
        Text(text = text, color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10, textAlign = TextAlign.Center)
    }
}
