/*
 * Binding a controller yields a no-argument action that navigates to "more" with
 * MoreNavigationPopUp.
 */
package app.navigation2

import androidx.navigation.NavController

val NavigateMoreAction = { navController: NavController ->
    {
        navController.navigate("more", MoreNavigationPopUp)
    }
}
