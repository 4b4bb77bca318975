/*
 * Configures a navigation argument as a string that is marked non-nullable, with no default set.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object RequiredStringArgJ : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    builder.nullable = false
  }
}
