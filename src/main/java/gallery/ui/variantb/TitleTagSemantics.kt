package gallery.ui.variantb

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Tests find the title by this description. Screen readers also announce it.
 */
internal object TitleTagSemantics {
   val instance: SemanticsPropertyReceiver.() -> Unit = {
      contentDescription = "galleryTitleVariantBTestTag"
   }
}
