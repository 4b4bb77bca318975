/*
 * Navigation options that pop up to the "more" route and also remove that entry.
 */
package app.navigation2

import androidx.navigation.NavOptionsBuilder

object NavigateMoreOptionsInclusive : (NavOptionsBuilder) -> Unit {
	override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
		navOptionsBuilder.popUpTo(
			route = "more",
			popUpToBuilder = PopUpToInclusive2
		)
	}
}
