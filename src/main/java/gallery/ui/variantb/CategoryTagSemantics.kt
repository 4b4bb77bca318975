package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Tests find the category by this description. Screen readers also announce it.
 */
internal object CategoryTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      contentDescription = "galleryCategoryVariantBTestTag"
   }
}
