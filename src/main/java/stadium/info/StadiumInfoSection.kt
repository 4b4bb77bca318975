/*
 * Draws a venue's info block inside 24dp padding: the title in the theme's title50 style over the
 * body text in body20.
 */
package stadium.info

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

/** The venue's info: its title ([plus]) over its text. */
@Composable
fun StadiumInfoSection(plus: String, info: String) = Column(Modifier.padding(24.dp)) {
    Text(plus, style = ThemeAccessors.typography.title50)
    // Neither string is checked, so an empty [info] still gets its Text call.
    Text(info, style = ThemeAccessors.typography.body20)
}
