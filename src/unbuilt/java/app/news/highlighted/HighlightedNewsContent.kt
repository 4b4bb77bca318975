package app.news.highlighted

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.displayExclusiveContentTag
import app.common.utils.loadGifImage
import com.weldaria.styles.ui.theme.Theme
import app.theme.spacing
import app.theme.typography
import components.Surface
import images.imageUrl
import media.ImageSize
import news.NewsItem
import news.colors.NewsColor
import news.colors.newsItemColors

/**
 * Crops the image to 4:3, keeping its top edge; at 300dp wide it is 225dp tall.
 */
@Composable
public fun HighlightedNewsImageContentB(news: NewsItem) {
    loadGifImage(
        imageUrl(news.image, ImageSize.LARGE),
        Modifier.aspectRatio(4f / 3f),
        ContentScale.Crop,
        alignment = Alignment.TopCenter
    )
}

@Composable
public fun NewsHighlightedContentVariantB(modifier: Modifier = Modifier, news: NewsItem, onClick: ((NewsItem) -> Unit)?) {
    // Clipping makes the image corners follow the rounded shape; the `!!` throws if this
    // background colour is null.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Theme.objectStyle.shape.cornerRadius),
        color = NewsColor.hightLightItemNew.background!!,
        clip = true
    ) {
        // The whole column is the tap target; with a null onClick a tap still registers but does
        // nothing.
        Column(
            Modifier
                .background(newsItemColors().background!!)
                .height(IntrinsicSize.Min)
                .clickable { onClick?.invoke(news) }
        ) {
            HighlightedNewsImageContentB(news)
            // An empty category name drops the whole line and its padding.
            if (news.category.name.isNotEmpty()) {
                Text(
                    news.category.name.uppercase(),
                    Modifier.padding(start = spacing().medium, top = spacing().small, end = spacing().extraSmall, bottom = 0.dp),
                    color = newsItemColors().category!!,
                    style = typography().overline
                )
            }
            // Long titles stop at three lines with an ellipsis.
            Text(
                news.title,
                Modifier.padding(start = spacing().medium, top = spacing().small, end = spacing().medium, bottom = 0.dp),
                color = newsItemColors().title!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = typography().headline
            )
            Text(
                news.subtitle,
                Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                color = newsItemColors().subtitle!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography().body
            )
            Text(
                news.date,
                Modifier.padding(horizontal = spacing().medium, vertical = spacing().extraSmall),
                color = newsItemColors().date!!,
                style = typography().caption
            )
        }
        // Tag drawn over the whole card for exclusive items
        if (news.isExclusive) {
            // Drawn after the column, so the tag sits on top; fillMaxSize lets it be placed
            // against the full card.
            Box(Modifier.fillMaxSize()) {
                displayExclusiveContentTag()
            }
        }
    }
}
