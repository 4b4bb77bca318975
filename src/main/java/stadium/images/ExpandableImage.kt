/*
 * Stacks the venue's pictures top to bottom: [imageUrl] first, then each image's url. Empty
 * strings are dropped, and a repeat is kept only where it first appears, so "a" with ["", "a",
 * "b"] draws a then b.
 */
package stadium.images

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

/** The venue's images under the one at [imageUrl]. */
@Composable
fun ExpandableImage(imageUrl: String, images: List<ImageModel>) = Column {
    (listOf(imageUrl) + images.map { it.url }).filter(String::isNotEmpty).distinct().forEach {
        // Each picture fills the width and keeps its own aspect ratio, and the null description
        // leaves it unnamed to accessibility services.
        AsyncImage(it, null, Modifier.fillMaxWidth().padding(vertical = 8.dp), contentScale = ContentScale.FillWidth)
    }
}
