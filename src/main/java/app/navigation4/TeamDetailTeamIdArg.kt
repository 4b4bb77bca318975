/*
 * Makes a navigation argument a nullable string; EvvoTroRoute uses it for teamId.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val TeamDetailTeamIdArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.StringType
    nullable = true
}
