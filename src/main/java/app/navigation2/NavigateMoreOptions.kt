/*
 * Navigation options that pop the back stack up to the "more" route but keep that entry on it.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

object NavigateMoreOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(
            route = "more",
            popUpToBuilder = PopUpToNotInclusive
        )
    }
}
