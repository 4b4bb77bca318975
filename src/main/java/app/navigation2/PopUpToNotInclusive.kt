/*
 * popUpTo configuration that leaves the target destination on the stack.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object PopUpToNotInclusive : (PopUpToBuilder) -> Unit {
	override fun invoke(popUpToConfigure: PopUpToBuilder) {
	    popUpToConfigure.inclusive = false
	}
}
