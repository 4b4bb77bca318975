/*
 * Sets the test tag that UI tests use to find the count text inside GalleryLabel.
 */
package app.gallery.label

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object GalleryLabelTextSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.testTag = "galleryLabelTextTestTag"
    }
}
