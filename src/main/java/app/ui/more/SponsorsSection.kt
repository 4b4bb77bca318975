package app.ui.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.common.utils.ImageGifLoader
import app.theme.ThemeAccessors
import domain.models.Sponsor

/**
 * The More tab's sponsors: a row of their logos; a tap hands the sponsor's url to [onClick].
 * Nothing is drawn while the list has not come.
 */
@Composable
fun SponsorsSection(sponsors: List<Sponsor>?, onClick: (String) -> Unit) {
    if (sponsors == null) return
    LazyRow(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium)
    ) {
        items(sponsors) { sponsor ->
            ImageGifLoader(
                data = sponsor.imageUrl,
                modifier = Modifier.height(40.dp).width(80.dp).clickable { onClick(sponsor.url) },
                contentScale = ContentScale.Fit
            )
        }
    }
}
