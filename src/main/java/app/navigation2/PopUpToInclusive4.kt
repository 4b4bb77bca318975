/*
 * PopUpTo options that set inclusive, so the target entry is popped too.
 */
package app.navigation2

import androidx.navigation.PopUpToBuilder

object PopUpToInclusive4 : (PopUpToBuilder) -> Unit {
    override fun invoke(it: PopUpToBuilder) {
        it.inclusive = true
    }
}
