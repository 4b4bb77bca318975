/*
 * Renders a favourites screen with a top bar and two menu rows, one for teams and one for players.
 * Each row is built by menuItem from a MenuItemData, the shared tracker, and a navigation callback
 * object that wraps the NavController. The back callback is passed only to the top bar.
 */
package favourite

import app.converters.emptyPageConfig
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import analytics.DataLayerTracker
import app.theme.ThemeHost
import app.ui.more.MenuItemData
import app.ui.more.menuItem
import topbar.TopBar

@Composable
fun FavouriteScreen(
    navController: NavController,
    telemetry: DataLayerTracker,
    onBack: () -> Unit,
) {
    val theme = ThemeHost.ColorsLocal.current
    // The Scaffold's inner padding goes on the Column so the rows start below the top bar.
    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(R.string.favourites),
                onBack = onBack,
            )
        },
        backgroundColor = theme.background,
    ) { values ->
        Column(modifier = Modifier.padding(values), verticalArrangement = Arrangement.Top) {
            // Both rows pass the same icon name, emptyPageConfig() and null. Only the label and
            // the callback differ.
            menuItem(
                MenuItemData(
                    stringResource(R.string.team),
                    "ic_chevron_right",
                    emptyPageConfig(),
                    null,
                ),
                telemetry,
                NavigateToFavouriteTeam(navController),
            )

            menuItem(
                MenuItemData(
                    stringResource(R.string.player),
                    "ic_chevron_right",
                    emptyPageConfig(),
                    null,
                ),
                telemetry,
                NavigateToFavouritePlayer(navController),
            )
        }
    }
}
