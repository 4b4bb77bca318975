/*
 * Navigation options that pop the back stack up to and including "more".
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

object MoreNavigationPopUp : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("more") { inclusive = true }
    }
}
