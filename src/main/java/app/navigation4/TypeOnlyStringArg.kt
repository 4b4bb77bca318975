/*
 * Sets only the string type, leaving nullability and default as the builder has them.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object TypeOnlyStringArg : (NavArgumentBuilder) -> Unit {
  override fun invoke(it: NavArgumentBuilder) {
    it.type = NavType.StringType
  }
}
