/*
 * Nav options block that pops back to the "more" entry while keeping "more" itself on the stack.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

internal object PopUpToMoreOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo("more", PopUpToNonInclusive)
    }
}
