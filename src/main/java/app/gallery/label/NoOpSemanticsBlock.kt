package app.gallery.label

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block applied to the label container.
internal object NoOpSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Sets no properties, so the container adds no description of its own.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) = Unit
}
