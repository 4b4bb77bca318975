/*
 * Draws the venue's plain services as a column of tappable cards through VenueItem, which
 * VipServicesList also uses for VIP services; each card hands back the item it was built from when
 * tapped.
 */
package stadium.services

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.stadium.Stadium
import app.theme.ThemeAccessors
import coil.compose.AsyncImage
import model.ImageModel
import stadium.model.*

/** One listed section item: its image over its title and text; a tap calls [onClick]. */
@Composable
fun VenueItem(image: ImageModel, title: String, text: String, onClick: () -> Unit) =
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 8.dp)) {
        // The picture is cropped to fill a full-width 160dp box, and the title doubles as its
        // accessibility description.
        AsyncImage(image.url, title, Modifier.fillMaxWidth().height(160.dp), contentScale = ContentScale.Crop)
        Text(title, style = ThemeAccessors.typography.title50)
        // An empty text skips the body line, and ServicesList always passes "", so its cards show
        // only the picture and the title.
        if (text.isNotEmpty()) Text(text, style = ThemeAccessors.typography.body20)
    }

/** The venue's services; a tap hands the service to [onClick]. */
@Composable
fun ServicesList(services: List<Service>, onClick: (Service) -> Unit) = Column {
    // Here `it` is the forEach item, so each card's tap hands back its own service.
    services.forEach { VenueItem(it.image, it.title, "") { onClick(it) } }
}
