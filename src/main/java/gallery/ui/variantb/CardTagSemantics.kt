package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Tests find the card by this description. Screen readers also announce it.
 */
internal object CardTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      contentDescription = "galleryCardVariantBTestTag"
   }
}
