package gallery.ui.variantb

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.ui.DisplayExclusiveContentTag
import model.Gallery
import app.gallery.label.GalleryLabel
import com.weldaria.styles.ui.theme.Theme
import app.theme.GalleryColor
import components.Surface

/**
 * Shows a gallery card as a square header with an overlaid label, above a full-width bottom
 * section. A null onClick makes taps do nothing.
 */
@Composable
fun GalleryVariantB(
   gallery: Gallery,
   modifier: Modifier,
   width: Dp?,
   weight: Float,
   onClick: ((Gallery) -> Unit)?
) {
   // One corner radius from the theme is shared by the outer card and both inner sections, so
   // their edges line up.
   val shape = RoundedCornerShape(Theme.objectStyle.borderRadius.card)

   // cardColor, titleColor and categoryColor must be set in the theme, because each `!!` throws if
   // it is null.
   Surface(
      modifier = modifier
         .clickable { onClick?.invoke(gallery) }
         .semantics(
            mergeDescendants = false,
            properties = CardTagSemantics.instance
         )
         .clickable { onClick?.invoke(gallery) },
      shape = shape,
      color = GalleryColor.galleryColors.cardColor!!,
      clip = true,
   ) {
      Column(
         verticalArrangement = Arrangement.Top,
      ) {
         Box {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
               Box(Modifier.fillMaxWidth()) {
                  // Only the top corners are rounded so the header meets the bottom section flush.
                  val headerShape = RoundedCornerShape(
                     topStart = Theme.objectStyle.borderRadius.card,
                     topEnd = Theme.objectStyle.borderRadius.card,
                     bottomEnd = 0.dp,
                     bottomStart = 0.dp
                  )
                  // aspectRatio(1f) makes the header as tall as it is wide, for example 300dp by
                  // 300dp.
                  Surface(
                     modifier = Modifier.aspectRatio(1f),
                     shape = headerShape,
                     color = GalleryColor.galleryColors.cardColor!!,
                     clip = true,
                  ) {
                     GalleryCardBody(gallery)
                  }

                  // Drawn after the body in the same Box, so it sits on top of the header at the
                  // top-start corner. The icon size is 0dp when cards have square corners.
                  GalleryLabel(
                     floatingIconSize = if (Theme.objectStyle.borderRadius.card == 0.dp) 0.dp else 32.dp,
                     modifier = Modifier
                        .padding(
                           start = Theme.spacings.padding,
                           top = Theme.spacings.padding,
                        )
                        .semantics(
                           mergeDescendants = false,
                           properties = LabelTagSemantics.instance
                        ),
                     titleColor = GalleryColor.galleryColors.titleColor!!,
                     categoryColor = GalleryColor.galleryColors.categoryColor!!,
                     labelRes = gallery.labelRes,
                  )

                  // Added last, so it is drawn above both the body and the label.
                  if (gallery.displayExclusiveContentTag) {
                     DisplayExclusiveContentTag()
                  }
               }

               // Only the bottom corners are rounded, matching the header above it.
               Surface(
                  modifier = Modifier.fillMaxWidth(),
                  shape = RoundedCornerShape(
                     topStart = 0.dp,
                     topEnd = 0.dp,
                     bottomEnd = Theme.objectStyle.borderRadius.card,
                     bottomStart = Theme.objectStyle.borderRadius.card
                  ),
                  color = GalleryColor.galleryColors.cardColor!!,
                  clip = true,
               ) {
                  ModuleHeaderModel(gallery)
               }
            }
         }
      }
   }
}
