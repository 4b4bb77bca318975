package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tests find the label by this tag.
 */
internal object LabelTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      testTag = "galleryLabelTestTag"
   }
}
