/*
 * Builder lambda that makes a navigation argument a non-nullable boolean, with no default.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val FirstAppFlagArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.BoolType
    nullable = false
}
