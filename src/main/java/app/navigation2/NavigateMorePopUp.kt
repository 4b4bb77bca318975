/*
 * Nav options that pop back to "more" inclusively, removing that entry too.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

object NavigateMorePopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(it: NavOptionsBuilder) {
        it.popUpTo("more", PopUpToInclusive4)
    }
}
