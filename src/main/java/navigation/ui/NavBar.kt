package navigation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import navbar.NavigationBarVariantA
import navbar.NavigationBarVariantB
import navbar.NavigationBarVariantC
import navigation.model.NavBarScreenItem
import y9.MoreNavigationViewModel

/**
 * The app's bottom navigation bar in the variant the config names ("B" or "C", case ignored;
 * anything else draws variant A), over the entries [MoreNavigationViewModel] loads. Nothing is
 * drawn until the entries come: each variant starts by selecting the home entry. Only variant C
 * reports the home entry through [onTabClick] (the scaffold then shows the home button).
 */
@Composable
internal fun NavBar(
    navBarVariant: String?,
    onTabClick: (NavBarScreenItem) -> Unit,
    onNavBarItemClick: (NavBarScreenItem) -> Unit,
    navController: NavHostController,
    viewModel: MoreNavigationViewModel = hiltViewModel(),
) {
    val items by viewModel.navBarItems.collectAsState()
    if (items.isEmpty()) return
    when (navBarVariant?.uppercase()) {
        "B" -> NavigationBarVariantB(navController, items, onNavBarItemClick)
        "C" -> NavigationBarVariantC(navController, items, onTabClick, onNavBarItemClick)
        else -> NavigationBarVariantA(navController, items, onNavBarItemClick)
    }
}
