package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tests find the card by this tag.
 */
internal object CardTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      testTag = "galleryCardVariantBTestTag"
   }
}
