/*
 * Defines a semantics lambda that labels a composable with the fixed content description
 * "cardEventATag".
 */
package ui.nextevents

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

val CardTagSemantics = object : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "cardEventATag"
    }
}
