/*
 * A third value with the identical single-top-only navigation configuration.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder

val SingleTopNavOptionsC: NavOptionsBuilder.() -> Unit = { this.launchSingleTop = true }
