/*
 * A padded column of body20 lines about the venue. A line is left out when its data is blank or
 * zero, so a venue with none of them renders an empty padded column.
 */
package stadium.details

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

/** The venue's address, pitch size and boxes, each when known. */
@Composable
fun StadiumDetails(stadium: Stadium) = Column(Modifier.padding(24.dp)) {
    if (stadium.address.isNotEmpty()) Text(stadium.address, style = ThemeAccessors.typography.body20)
    // Both sizes must be non-empty, and length comes first: length 105 and width 68 read "Pitch:
    // 105 x 68 m".
    if (stadium.width.isNotEmpty() && stadium.length.isNotEmpty()) {
        Text("Pitch: ${stadium.length} x ${stadium.width} m", style = ThemeAccessors.typography.body20)
    }
    // A count of zero or less hides the line.
    if (stadium.boxes > 0) Text("Boxes: ${stadium.boxes}", style = ThemeAccessors.typography.body20)
}
