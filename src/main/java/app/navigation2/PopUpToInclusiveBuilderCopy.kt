package app.navigation2

import androidx.navigation.PopUpToBuilder

/**
 * Sets inclusive on a popUpTo builder, so the target destination itself is popped too.
 */
object PopUpToInclusiveBuilderCopy : (PopUpToBuilder) -> Unit {
    override fun invoke(instance: PopUpToBuilder) {
        instance.inclusive = true
    }
}
