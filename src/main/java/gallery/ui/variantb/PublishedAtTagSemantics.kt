package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tests find the publish date by this tag.
 */
internal object PublishedAtTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      testTag = "galleryPublishedAtVariantBTestTag"
   }
}
