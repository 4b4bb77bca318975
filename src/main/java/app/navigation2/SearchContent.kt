package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import analytics.DataLayerTracker
import search.SearchScreen

class SearchContent(
    private val navController: NavController,
    private val telemetry: DataLayerTracker
) {
    @Composable
    operator fun invoke(
        contentScope: AnimatedContentScope,
        navbackStackEntry: NavBackStackEntry
    ) {
        // Back pops one entry. Result taps go to SearchResultRouter, which ignores types
        // it does not handle.
        SearchScreen(
            dispatcher = telemetry,
            popBackStackAction = PopBackStackAction3(navController),
            onItemClick = SearchResultRouter(navController)
        )
    }
}
