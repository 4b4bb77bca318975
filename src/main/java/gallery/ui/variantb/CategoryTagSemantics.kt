package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tests find the category by this tag.
 */
internal object CategoryTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      testTag = "galleryCategoryVariantBTestTag"
   }
}
