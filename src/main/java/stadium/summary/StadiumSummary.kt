/*
 * Shows a venue's capacity and opening year as labelled body lines, each only when it is positive.
 */
package stadium.summary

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

/** The venue's capacity and the year it opened, each when known. */
@Composable
fun StadiumSummary(stadium: Stadium) = Column(Modifier.padding(24.dp)) {
    // Zero or less counts as unknown and hides the line: capacity 54000 with year 0 shows only
    // "Capacity: 54000", and if both are unknown only the padded, empty column remains.
    if (stadium.capacity > 0) Text("Capacity: ${stadium.capacity}", style = ThemeAccessors.typography.body20)
    if (stadium.inaugurationYear > 0) Text("Opened: ${stadium.inaugurationYear}", style = ThemeAccessors.typography.body20)
}
