/*
 * Shows a player detail page: a back bar above a scrolling column whose tab section is fed by
 * PlayerDetailViewModel. The composable reads the view model's two state holders, so any change to
 * them recomposes it. It turns the view model's variant key and isListPlayers flag into a
 * PlayerLayout, then hands both load results to PlayerDetailTabs.
 */
package football.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.DataLayerTracker
import app.mapping.findByKey
import com.weldaria.styles.ui.theme.Theme
import app.util2.ListFactory
import com.weldaria.maker.common.R
import components.LoadingIndicator
import colors.player.ProvidePlayerColors
import topbar.BackTopBar
import model.CategoryItem
import ma.DefaultValues
import theme.tabs.ProvideTabsColors
import images.ImageVariant

@Composable
fun PlayerDetailScreen(
    telemetry: DataLayerTracker,
    layout: PlayerLayout = PlayerLayout.A,
    viewModel: PlayerDetailViewModel = hiltViewModel(),
    onBackPressed: () -> Unit
) {
    // Only the detail load's flag is checked, so the indicator can vanish while stats are still
    // loading. It is emitted alongside the Column below, not in place of it, so the page is still
    // composed while loading.
    if (viewModel.detailPlayerState.value.loading)
        LoadingIndicator()

    Column(verticalArrangement = Arrangement.Top) {

        BackTopBar(
            onBackPressed =
            onBackPressed)

        // Only this inner column scrolls; the back bar above it stays fixed.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            ProvidePlayerColors(Theme.colorsOverrides) {
                ProvideTabsColors(Theme.colorsOverrides) {
                    val playerVariant = viewModel.variant
                    // The layout passed in is not used; it is derived from the variant key
                    val layoutFromParam =
                        if (viewModel.isListPlayers == true) {
                            // A true flag resolves the key through findByKey and maps only A and
                            // B; anything else, including an unmatched key, falls back to layout
                            // A.
                            when (findByKey(playerVariant)) {
                                DefaultValues.A -> PlayerLayout.A
                                DefaultValues.B -> PlayerLayout.B
                                else -> PlayerLayout.A
                            }
                        } else {
                            // Reached when isListPlayers is false or null, since the check above
                            // compares against true.
                            when (ImageVariant.fromKey(playerVariant)) {
                                ImageVariant.A -> PlayerLayout.A
                                ImageVariant.B -> PlayerLayout.B
                                ImageVariant.C -> PlayerLayout.C
                                // Image variants C and D share layout C.
                                ImageVariant.D -> PlayerLayout.C
                                else -> PlayerLayout.A
                            }
                        }
                    // Two tab labels (stats, bio) are passed but only one data entry (bio). win
                    // carries the detail result and lose the stats result; each stays Right(null)
                    // until its own load finishes.
                    PlayerDetailTabs(
                        telemetry = telemetry,
                        layout = layoutFromParam,
                        tabInfo = ListFactory.of(
                            CategoryItem(
                                LocalContext.current.getString(R.string.stats),
                                LocalContext.current.getString(R.string.stats), ""
                            ),
                            CategoryItem(
                                LocalContext.current.getString(R.string.bio),
                                LocalContext.current.getString(R.string.bio), ""
                            )
                        ),
                        tabDataInfo = ListFactory.of(
                            CategoryItem(
                                LocalContext.current.getString(R.string.bio),
                                LocalContext.current.getString(R.string.bio), ""
                            )
                        ),
                        win = viewModel.detailPlayerState.value.detailPlayer,
                        lose = viewModel.statsPlayerState.value.statsPlayer,
                        viewModel
                    )
                }
            }
        }
    }
}
