/*
 * popUpTo configuration that also removes the target destination itself.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive2 : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToConfigure: PopUpToBuilder) {
        popUpToConfigure.inclusive = true
    }
}
