package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Tests find the publish date by this description. Screen readers also announce it.
 */
internal object PublishedAtTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      contentDescription = "galleryPublishedAtVariantBTestTag"
   }
}
