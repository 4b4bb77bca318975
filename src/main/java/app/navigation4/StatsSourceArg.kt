/*
 * Makes a navigation argument a nullable string; StatsSingleRoute uses it for source.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val StatsSourceArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}
