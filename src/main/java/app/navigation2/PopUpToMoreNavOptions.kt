package app.navigation2

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop the back stack up to and including the "more" route, reusing
 * PopUpToInclusiveBuilder.
 */
object PopUpToMoreNavOptions : (NavOptionsBuilder) -> Unit {

    override fun invoke(instance: NavOptionsBuilder) {
        instance.popUpTo("more",PopUpToInclusiveBuilder)
    }
}
