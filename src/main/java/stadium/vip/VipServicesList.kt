/*
 * Draws the venue's VIP services with the same VenueItem cards as plain services, adding each
 * service's description under its title.
 */
package stadium.vip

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

import stadium.services.VenueItem

/** The venue's VIP services; a tap hands the service to [onClick]. */
@Composable
fun VipServicesList(services: List<VipService>, onClick: (VipService) -> Unit) = Column {
    // VenueItem hides an empty description, so a VIP service without one looks like a plain
    // service card; a tap hands back the forEach item.
    services.forEach { VenueItem(it.image, it.title, it.description) { onClick(it) } }
}
