/*
 * Destination that shows WebViewModule with VideoDetailPopBack as its first callback. Its
 * onSuccessLogin callback navigates to "more" through NavigateToMoreAction2.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import webview.WebViewModule

internal class WebViewScreen(private val navController: NavHostController) {
    /**
     * Both actions wrap the same controller, and neither the scope nor the back stack entry is
     * read.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // The second parameter keeps its default
        WebViewModule(
            VideoDetailPopBack(navController),
            onSuccessLogin = NavigateToMoreAction2(navController)
        )
    }
}
