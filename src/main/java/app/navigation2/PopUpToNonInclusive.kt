/*
 * popUpTo block that sets inclusive to false, so the popUpTo target entry remains on the back
 * stack.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

internal object PopUpToNonInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = false
    }
}
