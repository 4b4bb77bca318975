package stadium.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.stadium.Stadium
import app.theme.ThemeAccessors
import coil.compose.AsyncImage

/** The venue's links, one a line by its label; a tap hands the link's uri to [onSocialClick]. */
@Composable
fun StadiumSocialLinks(stadiumData: Stadium, onSocialClick: (String) -> Unit) {
    Column(Modifier.padding(horizontal = 24.dp)) {
        stadiumData.links.forEach { (label, uri) ->
            Text(label, style = ThemeAccessors.typography.body20,
                modifier = Modifier.clickable { onSocialClick(uri) }.padding(vertical = 8.dp))
        }
    }
}

/** The venue's header image with its name below. */
@Composable
fun StadiumTitle(stadiumData: Stadium) {
    AsyncImage(stadiumData.imageUrl, stadiumData.name, Modifier.fillMaxWidth().aspectRatio(16f / 9f), contentScale = ContentScale.Crop)
    Text(stadiumData.name, Modifier.padding(24.dp), style = ThemeAccessors.typography.title40)
}
