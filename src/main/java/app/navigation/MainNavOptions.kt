/*
 * Options used by navigateToMain: pop to id 0 inclusively, then launch single-top.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

val MainNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo(0, PopUpToInclusiveB)
    this.launchSingleTop = true
}
