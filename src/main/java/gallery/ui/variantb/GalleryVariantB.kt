/*
 * Renders a tappable gallery card: a square cover image with an image-count label, plus an
 * exclusive-content tag when flagged, above a footer of title, category and publication date.
 * GalleryVariantB draws the outer rounded surface and splits the card radius between a header
 * rounded only at the top and a footer rounded only at the bottom. GalleryCardBody fills the
 * header with the cover, and GalleryCardFooter lays out the text. Colours come from
 * ArticleColors.current, and shapes and spacing come from Theme, all read during composition.
 */
package gallery.ui.variantb

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import media.ImageSize
import model.Gallery
import app.gallery.label.GalleryLabel
import app.theme.colors.ArticleColors
import com.weldaria.styles.ui.theme.Theme
import components.Surface

/**
 * The card is clickable even when onClick is null, in which case a tap does nothing.
 */
@Composable
fun GalleryVariantB(
   gallery: Gallery,
   modifier: Modifier,
   width: Dp?,
   weight: Float,
   onClick: ((Gallery) -> Unit)?
) {
   // The outer surface rounds all four corners with the card radius, so the header and footer
   // shapes below must use the same radius to line up with it.
   val shape = RoundedCornerShape(Theme.objectStyle.borderRadius.card)

   // The article colours must be provided, because each `!!` throws if one is null.
   Surface(
      modifier = modifier
         .semantics(
            mergeDescendants = false,
            properties = CardTagSemantics.instance
         )
         .clickable { onClick?.invoke(gallery) },
      shape = shape,
      color = ArticleColors.current.background!!,
   ) {
      Column(
         verticalArrangement = Arrangement.Top,
      ) {
         Box {
            Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
               // The Box stacks the label and the exclusive tag over the cover, and later children
               // draw on top of earlier ones.
               Box(Modifier.fillMaxWidth()) {
                  // Only the top corners are rounded, so the header meets the footer along a
                  // straight edge.
                  val headerShape = RoundedCornerShape(
                     topStart = Theme.objectStyle.borderRadius.card,
                     topEnd = Theme.objectStyle.borderRadius.card,
                     bottomEnd = 0.dp,
                     bottomStart = 0.dp
                  )
                  // With aspectRatio(1f), the header is as tall as it is wide, so a 300dp-wide
                  // card gets a 300dp-tall cover.
                  Surface(
                     modifier = Modifier.aspectRatio(1f),
                     shape = headerShape,
                     color = ArticleColors.current.background!!,
                  ) {
                     GalleryCardBody(gallery)
                  }

                  // A square theme (card radius 0dp) gives a square label, and any other radius,
                  // such as 8dp, gives a fixed 32dp pill.
                  GalleryLabel(
                     cornerRadius = if (Theme.objectStyle.borderRadius.card == 0.dp) 0.dp else 32.dp,
                     modifier = Modifier
                        .padding(
                           start = Theme.spacings.medium,
                           top = Theme.spacings.medium,
                        )
                        .semantics(
                           mergeDescendants = false,
                           properties = LabelTagSemantics.instance
                        ),
                     count = gallery.totalImages,
                  )

                  // The tag follows the label in the Box, so it draws above it.
                  if (gallery.exclusiveContent) {
                     DisplayExclusiveContentTag()
                  }
               }

               // This shape mirrors the header shape, rounding only the bottom corners.
               Surface(
                  modifier = Modifier.fillMaxWidth(),
                  shape = RoundedCornerShape(
                     topStart = 0.dp,
                     topEnd = 0.dp,
                     bottomEnd = Theme.objectStyle.borderRadius.card,
                     bottomStart = Theme.objectStyle.borderRadius.card
                  ),
                  color = ArticleColors.current.background!!,
               ) {
                  GalleryCardFooter(gallery)
               }
            }
         }
      }
   }
}

/** The gallery's cover image, cropped to the header. */
@Composable
fun GalleryCardBody(gallery: Gallery) {
   // Crop scales the image to fill the square header, and TopCenter keeps the top edge, so a tall
   // image loses its bottom while a wide image loses both sides.
   ImageGifLoader(
      data = resolveImageUrl(gallery.image, ImageSize.LARGE),
      modifier = Modifier.fillMaxSize(),
      contentScale = ContentScale.Crop,
      alignment = Alignment.TopCenter
   )
}

/** The gallery's title, category and publication date under the cover. */
@Composable
fun GalleryCardFooter(gallery: Gallery) {
   Column(
      modifier = Modifier.padding(Theme.spacings.medium),
      verticalArrangement = Arrangement.spacedBy(Theme.spacings.extraSmall)
   ) {
      // Long titles stop at two lines and end with an ellipsis.
      Text(
         text = gallery.title,
         modifier = Modifier.semantics(mergeDescendants = false, properties = TitleTagSemantics.instance),
         color = ArticleColors.current.title!!,
         style = Theme.typography.title50,
         maxLines = 2,
         overflow = TextOverflow.Ellipsis
      )
      // An empty category skips the Text entirely, so spacedBy adds no extra gap for it.
      if (gallery.category.isNotEmpty()) {
         Text(
            text = gallery.category,
            modifier = Modifier.semantics(mergeDescendants = false, properties = CategoryTagSemantics.instance),
            color = ArticleColors.current.meta!!,
            style = Theme.typography.text10bUppercase
         )
      }
      Text(
         text = gallery.publishedAt,
         modifier = Modifier.semantics(mergeDescendants = false, properties = PublishedAtTagSemantics.instance),
         color = ArticleColors.current.meta!!,
         style = Theme.typography.body20
      )
   }
}
