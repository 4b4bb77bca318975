package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Tests find the label by this description. Screen readers also announce it.
 */
internal object LabelTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      contentDescription = "galleryLabelTestTag"
   }
}
