/*
 * Renders a full-width hero card as a Compose column: an image surface always, then a text surface
 * below it, but only when the title, subtitle or button text is non-empty. HeroCta picks the
 * image's aspect ratio and which texts to show from emptiness checks alone. It passes the image
 * URL to ImageHero, which loads it through loadGifImage with cropping. The same onClick callback
 * is wired to the whole column and to the action button.
 */
package app.ui.hero

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import app.theme.hero.heroColors
import app.common.utils.loadGifImage
import components.ActionButton
import components.Surface

/**
 * Hero card: an image on top and, when any of title, subtitle or button text is set,
 * a second card with those texts and an action button.
 */
@Composable
fun HeroCta(
    title: String,
    subtitle: String,
    image: String?,
    button: String,
    enabled: Boolean = false,
    onClick: () -> Unit,
) {
    // The clickable modifier makes the whole padded area, image included, invoke onClick, so a
    // card with no text and no button can still be tapped.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top
    ) {

        // heroColors.c is force-unwrapped, so composition throws a NullPointerException if it is
        // null. Both surfaces share this color and the theme's card corner radius.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = heroColors.c!!,
            shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
            clip = true
        ) {

            // Square image when there is no text at all, 16:9 otherwise
            if (title.isEmpty() && subtitle.isEmpty() && button.isEmpty()) {
                ImageHero(image, aspectRatio = 1f)
            } else {
                ImageHero(image, aspectRatio = 16f / 9f)
            }
        }

        // This condition is the exact negation of the image-ratio check above, so the text card
        // appears exactly when the image is 16:9. For example, setting only a subtitle gives a
        // 16:9 image plus a card holding just that subtitle.
        if (title.isNotEmpty() || subtitle.isNotEmpty() || button.isNotEmpty()) {

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = heroColors.c!!,
                shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
                clip = true,
            ) {
                // Inner padding mixes theme spacings with a fixed 24.dp end inset.
                Column(
                    modifier = Modifier.padding(
                        start = ThemeAccessors.spacings.size40,
                        top = ThemeAccessors.spacings.size40,
                        end = 24.dp,
                        bottom = ThemeAccessors.spacings.size60,
                    ),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The title wraps to at most three lines before ellipsizing, while the
                    // subtitle below is cut to a single line.
                    if (title.isNotEmpty()) {
                        Text(
                            title,
                            style = ThemeAccessors.typography.title20,
                            color = TitleTextColor(),
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                        )

                    }
                    if (subtitle.isNotEmpty()) {
                        Text(
                            text = subtitle,
                            modifier = Modifier.padding(top = ThemeAccessors.spacings.size20),
                            style = ThemeAccessors.typography.title60,
                            color = androidx.compose.material3.b(),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    // The button invokes the same onClick as the surrounding column, so tapping
                    // the button or the card leads to one action.
                    if (button.isNotEmpty()) {
                        ActionButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = ThemeAccessors.spacings.size40),
                            onClick = { onClick() },
                        ) {
                            Text(
                                button,
                                textAlign = TextAlign.Center,
                                style = ThemeAccessors.typography.body10bItalic,
                                color = androidx.compose.material3.a()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the image at the given width-to-height ratio. A null URL is turned into an empty string by
 * orEmpty before loading, and Crop fills that ratio by trimming overflow rather than leaving empty
 * bands.
 */
@Composable
fun ImageHero(imageUrl: String?, aspectRatio: Float) {

    loadGifImage(
        url = imageUrl.orEmpty(),
        modifier = Modifier.aspectRatio(aspectRatio),
        contentScale = ContentScale.Crop,
    )
}
