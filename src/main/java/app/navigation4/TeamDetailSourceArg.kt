/*
 * Makes a navigation argument a nullable string; EvvoTroRoute uses it for source.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val TeamDetailSourceArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}
