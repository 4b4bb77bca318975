/*
 * Navigation options that pop the back stack up to and including the more route.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

object MoreNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("more") {
            inclusive = true
        }
    }
}
