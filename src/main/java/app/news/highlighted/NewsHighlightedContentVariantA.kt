/*
 * Renders a portrait news card that shows a cropped cover image under a darkening gradient, an
 * optional exclusive tag, and a text block anchored at the bottom. NewsHighlightedContentVariantA
 * builds the card and hands the image to HighlightedNewsImageContentA. Both set a 0.75
 * width-to-height ratio, so the picture matches the card's proportions. Text colors are read from
 * LocalNewsColors, and the card's shape, elevation, colors and fonts come from Theme.
 */
package app.news.highlighted

import news.NewsItem
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import com.weldaria.styles.ui.theme.Theme
import components.Surface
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
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import media.ImageSize
import androidx.compose.ui.graphics.Color
import news.colors.LocalNewsColors

/**
 * Crops the item's large-size image to fill a 0.75 frame, so a card 300dp wide is 400dp tall.
 * Top-center alignment keeps the upper part of the picture when cropping cuts off the bottom.
 */
@Composable
fun HighlightedNewsImageContentA(news: NewsItem) {
    val imageUrl = resolveImageUrl(news.image, ImageSize.LARGE)

    ImageGifLoader(
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(0.75f),
        data = imageUrl,
        contentScale = ContentScale.Crop,
        alignment = Alignment.TopCenter
    )
}

/**
 * The whole card is the click target and passes its own item to onNewsItemClick. With a null
 * callback the card still takes clicks but does nothing.
 */
@Composable
fun NewsHighlightedContentVariantA(
    modifier: Modifier = Modifier,
    new: NewsItem,
    onNewsItemClick: ((NewsItem) -> Unit)?
) {
    // The category, title, subtitle and date colors are force-unwrapped, so any of them being null
    // throws during composition.
    val newsColors = LocalNewsColors.current
    // This shape clips the Surface. The inner shadow builds its own RoundedCornerShape with the
    // same radius, so the two corners stay equal only while both read the same theme value.
    val itemShape = RoundedCornerShape(Theme.objectStyle.borderRadius.card)

    Surface(
        modifier = modifier
            .aspectRatio(0.75f)
            .clickable( onClick = {onNewsItemClick?.invoke(new) } ),
        color = Theme.colors.card,
        shape = itemShape
    ) {
        // Box draws its children in the order they are declared: image, then gradient, then tag,
        // then text. Moving the gradient above the image would cover it. The gradient's startY of
        // 300f is in pixels, so the fade starts 300px from the top whatever the card's height. It
        // then darkens to 90% black at the bottom edge, behind the text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow( elevation = Theme.objectStyle.shadows.elevation, shape = RoundedCornerShape(Theme.objectStyle.borderRadius.card) )
                .background(color = Theme.colors.card)
        ) {
            // Image background
            HighlightedNewsImageContentA(news = new)

            // Gradient overlay
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.9f)),
                            startY = 300f
                        )
                    )
            )

            // Exclusive tag
            if (new.exclusiveContent) {
                // The tag only appears for exclusive content. It is declared before the text
                // overlay, so if they overlap the text draws on top.
                DisplayExclusiveContentTag()
            }
            // Content overlay at bottom
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.BottomStart
            ) {
                // This column sits bottom-left and grows upward as its content grows, so a
                // three-line title pushes the category higher. The category row is skipped when
                // its name is empty. Side spacing comes from each Text's own start and end
                // padding, because the column's horizontal padding is zero. The date has no line
                // limit, unlike the title and excerpt.
                Column(
                    modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Category (left aligned, uppercase)
                    new.category.name.takeIf { it.isNotEmpty() }?.let { category ->
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 4.dp, bottom = 0.dp),
                            text = category.uppercase(),
                            color = newsColors.labelVerso!!,
                            style = Theme.typography.text10bUppercase
                        )
                    }

                    // Title (left aligned, 3 lines max)
                    Text(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                        text = new.title,
                        color = newsColors.titleVerso!!,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = Theme.typography.title50
                    )

                    // Subtitle (2 lines max)
                    Text(
                        modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                        text = new.excerpt,
                        color = newsColors.content!!,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Theme.typography.body10
                    )

                    // Date (left aligned)
                    Text(
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                        text = new.publishDate,
                        color = newsColors.content!!,
                        style = Theme.typography.body20
                    )

                }
            }
        }
    }
}
