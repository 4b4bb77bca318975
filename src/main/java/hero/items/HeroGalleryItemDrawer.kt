/*
 * Renders a gallery as a hero item in one of two layouts chosen by heroVariant. Each layout stacks
 * a card, built from the gallery's title, category and large image, under a GalleryLabel showing
 * the image count inside a Box. Tapping the card passes the whole gallery to onClick. Any other
 * variant renders nothing.
 */
package hero.items

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.navigation.resolveImageUrl
import app.gallery.label.GalleryLabel
import model.Gallery
import design.HeroVariant
import media.ImageSize
import theme.dimens
import theme.spacing

@Composable
fun HeroGalleryItem(gallery: Gallery, heroVariant: HeroVariant, onClick: (Gallery) -> Unit) {
    // The label's corners follow the theme only as a switch. A theme whose large radius is exactly
    // zero gets square corners, and any other theme gets a fixed 32.dp rather than its own radius
    // value.
    val cornerRadius = if (dimens().radius.large.value == 0f)
        0.dp
    else
        32.dp

    val resource = gallery.image

    when (heroVariant) {
        HeroVariant.A -> {
            Box(modifier = Modifier) {

                HeroCard(
                    title = gallery.title,
                    subtitle = gallery.category,
                    imageUrl = resolveImageUrl(resource, ImageSize.LARGE),
                    cropInfo = null,
                    hasVideo = false,
                    onClick = { onClick(gallery) }
                )

                // This is declared after the card, so the Box draws the label on top of it, inset
                // from the top-start corner by medium spacing. Variant B uses the same layering
                // but insets by large spacing instead.
                GalleryLabel(
                    cornerRadius = cornerRadius,
                    modifier = Modifier.padding(
                        start = spacing().medium,
                        top = spacing().medium
                    ),
                    count = gallery.totalImages
                )

            }
        }
        HeroVariant.B -> {
            Box(modifier = Modifier) {

                ChooseTeamAction(
                    title = gallery.title,
                    subtitle = gallery.category,
                    image = resolveImageUrl(resource, ImageSize.LARGE),
                    cropInfo = null,
                    hasVideo = false,
                    onClick = { onClick(gallery) }
                )

                GalleryLabel(
                    cornerRadius = cornerRadius,
                    count = gallery.totalImages,
                    modifier = Modifier
                        .padding(
                        start = spacing().large,
                        top = spacing().large
                        )
                )

            }
        }
        else -> { /* Do Nothing */ }
    }
}
