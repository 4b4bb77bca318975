/*
 * Renders one news item as a tall, clickable card with its title text laid over the image. Inside
 * the Surface, a Box stacks its children in call order: the image first, then a dark gradient,
 * then the exclusive tag when flagged, and last a text column pinned to the bottom-left corner.
 * All text reads from the passed item and uses the theme's overlay colors, so it stays legible on
 * the darkened lower part.
 */
package app.news.highlighted

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import news.NewsItem
import com.weldaria.styles.ui.theme.Theme
import app.common.utils.DisplayExclusiveContentTag
import components.Surface

@Composable
fun NewsHighlightedContentVariantANoColor(
  modifier: Modifier = Modifier,
  new: NewsItem,
  onClick: ((NewsItem) -> Unit)?
) {
  val shape = RoundedCornerShape(Theme.objectStyle.borderRadius.large)

  // An aspect ratio of 0.75 is width over height, so a card 300dp wide is 400dp tall. When onClick
  // is null, the card still takes clicks but nothing is called.
  Surface(
    modifier = modifier
      .aspectRatio(0.75f)
      .clickable { onClick?.invoke(new) },
    color = Theme.colors.surface,
    shape = shape
  ) {
    // Children are drawn in the order they are called, so each later one covers the earlier ones.
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(Theme.colors.surface),
    ) {
      HighlightedNewsImageContentA(news = new)

      val leftBottomColor = Color.Black.copy(alpha = 0.9f)

      // The gradient starts transparent 10 pixels below the top and darkens to 90% black at the
      // bottom, behind the text column.
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(
            brush = Brush.verticalGradient(
              listOf(Color.Transparent, leftBottomColor),
              startY = 10f
            ),
          ),
      )

      with(new) {
        if (exclusiveContent) {
          DisplayExclusiveContentTag()
        }
      }

      // This full-size Box aligns the text column to the bottom-left, so a shorter text block
      // leaves more of the image visible.
      Box(
        modifier = Modifier
          .fillMaxSize(),
        contentAlignment = Alignment.BottomStart
      ) {
        Column(
          modifier = Modifier.padding(vertical = 16.dp, horizontal = 0.dp),
          verticalArrangement = Arrangement.Top,
        ) {
          with(new.category) {
            // An empty category name leaves out the whole line, padding included.
            if (name.isNotEmpty()) Text(
              text = name.uppercase(),
              modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 4.dp, bottom = 0.dp),
              color = Theme.colors.overlay.subtitle,
              style = Theme.typography.text10bUppercase,
            )
          }

          // The title is capped at three lines and the excerpt at two, both ending in an ellipsis.
          // This limits how far the text can grow upward over the image.
          Text(
            text = new.title,
            modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp, bottom = 0.dp),
            color = Theme.colors.overlay.title,
            style = Theme.typography.title50,
            maxLines = 3,
            overflow = TextOverflow.Ellipsis,
          )

          Text(
            text = new.excerpt,
            modifier = Modifier.padding(top = 8.dp, start = 16.dp, end = 16.dp, bottom = 0.dp),
            color = Theme.colors.overlay.subtitle,
            style = Theme.typography.body10,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
          )

          // The date has no line limit.
          Text(
            text = new.publishDate,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            color = Theme.colors.overlay.subtitle,
            style = Theme.typography.body20,
          )
        }
      }
    }
  }
}
