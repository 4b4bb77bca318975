/*
 * Builds the variant B highlighted news card: a cropped 4:3 image on top, then an optional
 * category label, the title, the excerpt and the publish date stacked in a clickable column inside
 * a rounded card surface. NewsHighlightedContentVariantB calls HighlightedNewsImageContentB for
 * the image and reads every text colour from LocalNewsColors, so those colours must be provided
 * wherever the card is composed.
 */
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
import app.common.utils.DisplayExclusiveContentTag
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import com.weldaria.styles.ui.theme.Theme
import components.Surface
import media.ImageSize
import news.NewsItem
import news.colors.LocalNewsColors

@Composable
public fun HighlightedNewsImageContentB(news: NewsItem) {
    // The parent sets the width and the 4:3 ratio sets the height, so a 320dp-wide card gets a
    // 240dp-tall image; Crop fills that box and TopCenter keeps the top of the picture when it is
    // trimmed.
    ImageGifLoader(
        resolveImageUrl(news.image, ImageSize.LARGE),
        Modifier.aspectRatio(4f / 3f),
        ContentScale.Crop,
        alignment = Alignment.TopCenter
    )
}

@Composable
public fun NewsHighlightedContentVariantB(modifier: Modifier = Modifier, news: NewsItem, onClick: ((NewsItem) -> Unit)?) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(Theme.objectStyle.borderRadius.card),
        color = Theme.colors.card
    ) {
        // The click handler sits on the column, so taps on the image or the text reach onClick,
        // and a null onClick makes the tap do nothing; IntrinsicSize.Min sizes the column to its
        // children's minimum intrinsic height.
        Column(
            Modifier
                .background(Theme.colors.card)
                .height(IntrinsicSize.Min)
                .clickable { onClick?.invoke(news) }
        ) {
            HighlightedNewsImageContentB(news)
            // An empty category name skips the label entirely, and the title then sits directly
            // below the image.
            if (news.category.name.isNotEmpty()) {
                // The !! here, and on the title and content colours below, throws if
                // LocalNewsColors supplies a null colour.
                Text(
                    news.category.name.uppercase(),
                    Modifier.padding(start = Theme.spacings.medium, top = Theme.spacings.small, end = Theme.spacings.extraSmall, bottom = 0.dp),
                    color = LocalNewsColors.current.label!!,
                    style = Theme.typography.text10bUppercase
                )
            }
            // Long titles are cut at three lines with an ellipsis, and the excerpt below is cut at
            // two.
            Text(
                news.title,
                Modifier.padding(start = Theme.spacings.medium, top = Theme.spacings.small, end = Theme.spacings.medium, bottom = 0.dp),
                color = LocalNewsColors.current.title!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = Theme.typography.title40
            )
            Text(
                news.excerpt,
                Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                color = LocalNewsColors.current.content!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Theme.typography.body10
            )
            Text(
                news.publishDate,
                Modifier.padding(horizontal = Theme.spacings.medium, vertical = Theme.spacings.extraSmall),
                color = LocalNewsColors.current.content!!,
                style = Theme.typography.body20
            )
        }
        // Tag drawn over the whole card for exclusive items
        if (news.exclusiveContent) {
            Box(Modifier.fillMaxSize()) {
                DisplayExclusiveContentTag()
            }
        }
    }
}
