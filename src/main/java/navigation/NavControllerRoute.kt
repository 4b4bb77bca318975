package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState

/**
 * The route of the destination on top of the back stack, with its arguments filled in (an argument
 * the entry lacks leaves its place empty, and a trailing "?" goes), so it compares equal to the
 * route a nav-bar entry navigates to. Empty while nothing is on the stack. Recomposes the caller
 * on each navigation.
 */
@Composable
fun NavController.currentRoute(): String {
    val entry by currentBackStackEntryAsState()
    val pattern = entry?.destination?.route ?: return ""
    val arguments = entry?.arguments
    return Regex("\\{([^}]+)\\}").replace(pattern) { match ->
        @Suppress("DEPRECATION")
        arguments?.get(match.groupValues[1])?.toString().orEmpty()
    }.trimEnd('?')
}
