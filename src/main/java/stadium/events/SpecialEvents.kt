/*
 * Renders one VenueItem per special event, in list order, with the event's image and title. The
 * subtitle is built from the date and description.
 */
package stadium.events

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

/** The events held at the venue, each with its date; a tap hands the event to [onClick]. */
@Composable
fun SpecialEvents(stadium: Stadium, onClick: (SpecialEvent) -> Unit) = Column {
    // Empty parts are dropped before joining with a line break. A date alone gives just the date,
    // and both empty give an empty subtitle. Each row hands its own event on.
    stadium.specialEvents.forEach { VenueItem(it.image, it.title, listOf(it.date, it.description).filter(String::isNotEmpty).joinToString("\n")) { onClick(it) } }
}
