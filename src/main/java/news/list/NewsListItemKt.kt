/*
 * Renders one news entry for a Compose list. NewsListItem turns the variant into an isPrimary
 * flag. NewsListItemContent wraps InnerContent in an elevated RoundCard only when that flag is
 * set. InnerContent lays out a 120 dp high clickable row with a 120 dp image slot followed by
 * NewsTextColumn. The flag flows down to choose the row background, the image corner shape and the
 * image box background. The text colours come from LocalNewsColors, which must supply non-null
 * title, label and content colours or the `!!` reads throw.
 */
package news.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.ThemeHost.ColorsLocal
import components.Surface
import media.ImageSize
import news.NewsItem
import news.colors.LocalNewsColors
import news.NewsVariant

/**
 * Draws an elevated surface in the theme card colour, using the given shape, and places the
 * caller's content inside it.
 */
@Composable
fun RoundCard(
    shape: RoundedCornerShape,
    content: @Composable () -> Unit
) {
    Surface(
        color = ThemeAccessors.colors.card,
        shape = shape,
        elevated = true,
        content = { content() }
    )
}

@Composable
fun NewsImageContent(
    news: NewsItem,
    isPrimary: Boolean,
    color: Color
) {
    // When primary, the box behind the image is filled with the passed colour so it blends with
    // the card; otherwise it is transparent.
    Box(
        modifier = Modifier.background(
            if (isPrimary){
                color
            } else Color.Transparent
        )
    ) {
        // Loads the item's image at LARGE size. Crop with TopCenter alignment keeps the top edge
        // of the image visible when it does not fit the square slot.
        ImageGifLoader(
            resolveImageUrl(
                news.image,
                ImageSize.LARGE
            ),
            Modifier.aspectRatio(ratio = 1.0f, matchHeightConstraintsFirst = false).fillMaxSize(),
            contentScale = ContentScale.Crop,
            alignment = Alignment.TopCenter
        )
    }
}

@Composable
fun NewsTextColumn(news: NewsItem) {
    Row(
        modifier = Modifier
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.Start
    ) {
        // SpaceBetween pins the title to the top and the category/excerpt row to the bottom of the
        // 120 dp height.
        Column(
            modifier = Modifier
                .padding(ThemeAccessors.spacings.medium)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The title can wrap to three lines, after which it is cut with an ellipsis.
            Text(
                text = news.title,
                color = LocalNewsColors.current.title!!,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                style = ThemeAccessors.typography.title50,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // The label and its 8 dp end padding are skipped for an empty category name, so
                // the excerpt starts flush at the left.
                if (news.category.name.isNotEmpty()) {
                    Text(
                        text = news.category.name,
                        modifier = Modifier.padding(end = 8.dp),
                        color = LocalNewsColors.current.label!!,
                        style = ThemeAccessors.typography.text10bUppercase,
                    )
                }

                // The excerpt is kept to one line so the bottom row never grows taller.
                Text(
                    text = news.excerpt,
                    overflow = TextOverflow.Ellipsis,
                    color = LocalNewsColors.current.content!!,
                    maxLines = 1,
                    style = ThemeAccessors.typography.body20,
                )
            }
        }
    }
}

/**
 * A single news entry: a clickable row, 120 dp high, with a 120 dp wide image area
 * followed by the text column (title, category and description).
 *
 * @param news          The news item to show.
 * @param newsVariant   [NewsVariant.A] wraps the entry in a rounded card ([RoundCard]).
 * @param onClick       Optional callback, invoked with [news] when the row is tapped.
 */
@Composable
fun NewsListItem(
    news: NewsItem,
    newsVariant: NewsVariant,
    onClick: ((NewsItem) -> Unit)? = null,
) {
    // Only NewsVariant.A counts as primary; every other variant gets the plain, transparent
    // layout.
    NewsListItemContent(
        news = news,
        isPrimary = newsVariant == NewsVariant.A,
        onClick = onClick,
    )
}

@Composable
fun NewsListItemContent(
    news: NewsItem,
    isPrimary: Boolean,
    onClick: ((NewsItem) -> Unit)?
) {

    val appObjectStyle = ThemeAccessors.objectStyle

    // The card shape and the radius passed down both use borderRadius.card. This keeps the image's
    // rounded start corners in line with the card's corners.
    if (isPrimary) {
        RoundCard(
            shape = RoundedCornerShape(appObjectStyle.borderRadius.card),
            content = {
                InnerContent(
                    radius = appObjectStyle.borderRadius.card,
                    news = news,
                    isPrimary = isPrimary,
                    onClick = onClick
                )
            }
        )
    } else {
        InnerContent(
            radius = appObjectStyle.borderRadius.card,
            news = news,
            isPrimary = isPrimary,
            onClick = onClick
        )
    }
}

@Composable
fun InnerContent(
    radius: Dp,
    news: NewsItem,
    isPrimary: Boolean,
    onClick: ((NewsItem) -> Unit)?
) {
    // The regular variant uses a fully transparent background.
    val backgroundColor = if (isPrimary) {
        // Uses the same card colour as RoundCard, so the row background and the card look like one
        // surface.
        ThemeAccessors.colors.card
    } else ColorsLocal.current.surface.copy(alpha = 0f)

    // The whole row is clickable even when onClick is null; a tap then invokes nothing.
    Row(
        modifier = Modifier
            .height(120.dp)
            .background(
                color = backgroundColor,
            )
            .clickable(onClick = { onClick?.invoke(news) }),
        horizontalArrangement = Arrangement.Start,
    ) {
        Row(
            modifier = Modifier.width(120.dp),
            horizontalArrangement = Arrangement.Start
        ) {

            // Clips the image to the chosen shape. In the plain variant all four corners use the
            // radius. In the primary variant only the start corners are rounded.
            Surface(
                color = ColorsLocal.current.surface,
                // The primary variant only rounds the start corners, as the card continues to the right.
                shape = if (isPrimary){
                    RoundedCornerShape(
                        topStart = radius,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = radius
                    )
                } else RoundedCornerShape(radius),
                elevated = false
            ){
                NewsImageContent(
                    news = news,
                    isPrimary = isPrimary,
                    color = backgroundColor
                )

                // The exclusive-content tag is added only for items flagged exclusiveContent, in a
                // box that fills the image area.
                if(news.exclusiveContent){
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        DisplayExclusiveContentTag(false)
                    }

                }
            }

        }
        // The text column follows the fixed 120 dp image slot in the same row.
        NewsTextColumn(news = news)
    }
}
