/*
 * Configures a navigation argument as a string with an empty default, so callers may omit it.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object EmptyDefaultStringArgB : (NavArgumentBuilder) -> Unit {
  override fun invoke(it: NavArgumentBuilder) {
    it.type = NavType.StringType
    it.defaultValue = ""
  }
}
