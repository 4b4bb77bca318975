package app.navigation2

import androidx.navigation.PopUpToBuilder

/**
 * Sets inclusive on a popUpTo builder, so the target destination is popped along with everything
 * above it.
 */
object PopUpToInclusiveBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(instance: PopUpToBuilder) {
        instance.inclusive = true
    }
}
