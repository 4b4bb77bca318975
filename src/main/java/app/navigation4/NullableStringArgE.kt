/*
 * Configures a navigation argument as a string that accepts null values, usable as a builder
 * lambda.
 */
package app.navigation4

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

object NullableStringArgE : (NavArgumentBuilder) -> Unit {
  override fun invoke(builder: NavArgumentBuilder) {
    builder.type = NavType.StringType
    builder.nullable = true
  }
}
