/*
 * Renders a news item as a hero in one of two layouts chosen by heroVariant. The title, category
 * name and large image feed either HeroCard or ChooseTeamAction, and any other variant renders
 * nothing.
 */
package hero.items

import androidx.compose.runtime.Composable

import news.NewsItem
import app.navigation.resolveImageUrl
import design.HeroVariant
import media.ImageSize

@Composable
fun HeroNewsItemDrawer(news: NewsItem, heroVariant: HeroVariant, onClick: (NewsItem) -> Unit) {
    val resource = news.image
    val category = news.category

    when (heroVariant) {
        HeroVariant.A -> {
            HeroCard(
                title = news.title,
                subtitle = category.name,
                imageUrl = resolveImageUrl(resource, ImageSize.LARGE),
                cropInfo = null,
                hasVideo = news.video != null,
                onClick = { onClick(news) }
            )
        }
        // Only this variant receives the publish date. Both variants flag video whenever
        // news.video is non-null.
        HeroVariant.B -> {
            ChooseTeamAction(
                title = news.title,
                subtitle = category.name,
                image = resolveImageUrl(resource, ImageSize.LARGE),
                cropInfo = null,
                displayDate = news.publishDate,
                hasVideo = news.video != null,
                onClick = { onClick(news) }
            )
        }
        else -> { /* Do Nothing */ }
    }
}
