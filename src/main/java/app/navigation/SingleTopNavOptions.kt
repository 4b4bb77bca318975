/*
 * Nav options that only set launchSingleTop, reusing a destination already on top.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptions: NavOptionsBuilder.() -> Unit = { this.launchSingleTop = true }
