/*
 * Configures a navigation argument as a boolean that is marked non-nullable, with no default set.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object RequiredBoolArgE : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.BoolType
    builder.nullable = false
  }
}
