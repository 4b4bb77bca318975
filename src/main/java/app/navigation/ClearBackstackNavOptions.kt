/*
 * Nav options that pop up to destination id 0 inclusively, launching single-top.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

val ClearBackstackNavOptions: NavOptionsBuilder.() -> Unit = {
        popUpTo(0, PopUpToInclusive)
        this.launchSingleTop = true
}
