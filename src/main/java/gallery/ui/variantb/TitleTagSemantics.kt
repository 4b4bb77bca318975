package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

/**
 * Tests find the title by this tag.
 */
internal object TitleTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      testTag = "galleryTitleVariantBTestTag"
   }
}
