/*
 * Renders a ticket call-to-action card whose content comes entirely from one TicketCta and whose
 * only output is the onCTAClick callback. A translucent rounded surface holds a 4:3 box in which
 * an optional cropped image is drawn first and a tinted column of title, subtitle and button is
 * drawn over it. A button press sends the caller a target, the button label and the page type, and
 * the caller decides what to do with them.
 */
package stadium.cta

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import stadium.model.TicketCta
import app.navigation.resolveImageUrl
import media.ImageSize
import app.common.utils.loadGifImage
import app.theme.ThemeAccessors
import components.ActionButton
import components.Surface

@Composable
fun StadiumCtaView(
    ticketCta: TicketCta,
    onCTAClick: (urlOrId: String, label: String, pageType: String) -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f),
        shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card),
        elevated = true
    ) {
        // Both children fill this 4:3 box, and the Box draws later children on top, so the column
        // always covers the image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(4f / 3f)
        ) {
            // When image is null nothing is loaded, and only the tinted column shows on the
            // surface.
            ticketCta.image?.let { image ->
                loadGifImage(
                    imageUrl = resolveImageUrl(image, size = ImageSize.LARGE),
                    modifier = Modifier
                        .fillMaxSize()
                        .aspectRatio(4f / 3f),
                    contentScale = ContentScale.Crop
                )
            }
            // The 0.8-alpha background tints whatever image lies beneath. Bottom arrangement
            // pushes the title, subtitle and button to the lower edge, leaving any free space
            // above them.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.8f))
                    .padding(24.dp),
                verticalArrangement = Arrangement.Bottom
            ) {
                // The title is cut to two lines with an ellipsis and is white whatever the theme's
                // colours are.
                Text(
                    text = ticketCta.title,
                    style = ThemeAccessors.typography.title40,
                    color = Color.White,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = ticketCta.subtitle,
                    style = ThemeAccessors.typography.body20,
                    color = Color.White,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.height(24.dp))
                // The third argument is the raw type string, so the caller can tell how to read
                // the first one. For example, type "url" sends pageType.url, while a type such as
                // "event" sends pageType.id.
                ActionButton(
                    shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.large),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 48.dp),
                    onClick = {
                        val pageType = ticketCta.pageType
                        // "url" pages pass their address, all others their id
                        onCTAClick(
                            if (pageType.type == "url") pageType.url else pageType.id,
                            ticketCta.ctaLabel,
                            pageType.type
                        )
                    }
                ) {
                    // The button shows the same ctaLabel that the click passes to onCTAClick.
                    Text(
                        text = ticketCta.ctaLabel,
                        color = ThemeAccessors.colors.primaryButton.text,
                        style = ThemeAccessors.typography.button10
                    )
                }
            }
        }
    }
}
