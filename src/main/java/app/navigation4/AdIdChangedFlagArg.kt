/*
 * Sets a navigation argument to a non-nullable boolean with no default value.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

val AdIdChangedFlagArg: NavArgumentBuilder.() -> Unit = {
    type = NavType.BoolType
    nullable = false
}
