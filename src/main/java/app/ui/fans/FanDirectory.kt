/*
 * Draws a paged list of fan clubs under an optional module title. The clubs come from
 * FanDirectoryViewModel.fans and are collected into lazy paging items. The list creates one row
 * per index, and the private FanClub composable draws each club. FanClub turns each DTO social
 * network into a SocialNetwork and passes taps back to the caller. Colours come from
 * SportColors.current, with a fallback whenever a theme colour is null.
 */
package app.ui.fans

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.page.Module
import app.theme.colors.SportColors
import coil.compose.AsyncImage
import com.weldaria.maker.repositories.remote.dto.fan.FanDirectoryDto
import domain.models.SocialNetwork

/**
 * The fan club directory: the module's title over the clubs, paged as the list scrolls, each with
 * its city, country and members and its social networks, which open through [playerClickHandler].
 */
@Composable
fun FanDirectory(
    module: Module,
    playerClickHandler: (SocialNetwork) -> Unit,
    viewModel: FanDirectoryViewModel = hiltViewModel(),
) {
    // Reading fans[index] inside the list lets Paging know how far the user has scrolled, so
    // further pages load as rows near the end are drawn.
    val fans = viewModel.fans.collectAsLazyPagingItems()
    val colors = SportColors.current
    // The list scrolls inside the page, so it takes the screen's height.
    Column(Modifier.fillMaxWidth().height(LocalConfiguration.current.screenHeightDp.dp)) {
        // An empty title adds no text and no padding, so the list starts at the top.
        if (module.moduleHeaderModel.title.isNotEmpty()) {
            Text(module.moduleHeaderModel.title, color = colors.title ?: Color.Unspecified, modifier = Modifier.padding(16.dp))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // An index whose item has not loaded yet reads as null and draws nothing.
            items(count = fans.itemCount) { index ->
                fans[index]?.let { FanClub(it, playerClickHandler) }
            }
        }
    }
}

/**
 * Nullable DTO fields never stop the row: a missing name shows empty text, and missing city,
 * country or members are dropped from the meta line.
 */
@Composable
private fun FanClub(fanClub: FanDirectoryDto, onSocialNetworkClick: (SocialNetwork) -> Unit) {
    val colors = SportColors.current
    Row(
        Modifier.fillMaxWidth().background(colors.background ?: Color.Transparent).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The club name doubles as the image's content description.
        AsyncImage(model = fanClub.image?.url, contentDescription = fanClub.name, modifier = Modifier.size(48.dp))
        Column {
            Text(fanClub.name.orEmpty(), color = colors.title ?: Color.Unspecified)
            // The parts that are present are joined with " · ". For example, city "Lyon", no
            // country and 120 members give "Lyon · 120 members"; with all three missing the line
            // is empty.
            Text(
                listOfNotNull(fanClub.city, fanClub.country, fanClub.members?.let { "$it members" }).joinToString(" · "),
                color = colors.meta ?: Color.Unspecified,
            )
            Row {
                // A null network list draws no buttons.
                fanClub.socialNetworks.orEmpty().forEach { network ->
                    val socialNetwork = SocialNetwork(network.name.orEmpty(), network.url.orEmpty(), network.type.orEmpty())
                    // Null name, url or type become empty strings, and the click passes the same
                    // SocialNetwork that labels the button.
                    TextButton(onClick = { onSocialNetworkClick(socialNetwork) }) { Text(socialNetwork.name) }
                }
            }
        }
    }
}
