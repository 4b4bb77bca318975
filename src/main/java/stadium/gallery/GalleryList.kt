/*
 * Shows the venue gallery as a single tappable title line in the title50 style.
 */
package stadium.gallery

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

/** The venue's gallery by its title; a tap hands its id to [onClick]. */
@Composable
fun GalleryList(gallery: VenueGallery, onClick: (String) -> Unit) {
    // Clickable comes before padding, so the whole padded full-width row is tappable. Only the id
    // is handed on, not the gallery.
    Text(gallery.title, Modifier.fillMaxWidth().clickable { onClick(gallery.id) }.padding(24.dp), style = ThemeAccessors.typography.title50)
}
