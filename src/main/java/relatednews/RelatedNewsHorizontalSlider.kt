/*
 * Shows a titled, horizontally scrolling row of related news cards for one stadium, fetched
 * through the injected view model. The composable starts the fetch once, then reads the view
 * model's observable news state. A filled list renders the row, an empty list reports an empty
 * module, and a null value reports an error to the caller.
 */
package relatednews

import app.theme.primaryTextColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.news.highlighted.NewsHighlightedItemNoColor
import app.page.Module
import app.theme.ThemeAccessors
import modules.ModuleStatus
import news.NewsVariant

@Composable
fun RelatedNewsHorizontalSlider(
    stadiumId: String,
    module: Module,
    viewModel: RelatedNewsHorizontalViewModel = hiltViewModel(),
    onNewsClick: (String) -> Unit,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit
) {
    // The key is a constant, so the fetch starts once when this composable enters composition and
    // does not restart on recomposition.
    LaunchedEffect(null) {
        viewModel.getNews(stadiumId)
    }

    // Reading the state value subscribes this composable, so it recomposes whenever the view model
    // sets a new list.
    viewModel.news.value?.let { news ->
        // A single card takes almost the whole screen width, several cards leave room to peek the next one
        val width = LocalConfiguration.current.screenWidthDp.times(if(news.size==1) 0.92f else 0.80f)
        if (news.isNotEmpty()) {
            Column(verticalArrangement = Arrangement.Top) {
                Text(
                    text = module.info.title,
                    style = ThemeAccessors.typography.body10,
                    color = primaryTextColor(),
                    modifier = Modifier.padding(ThemeAccessors.spacings.medium),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis, softWrap = false
                )
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.small),
                    horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
                ) {
                    // Every card gets the same computed width, and a click passes only the item's
                    // id to the caller.
                    items(news.size) { index ->
                        NewsHighlightedItemNoColor(
                            news = news[index],
                            variant = NewsVariant.A,
                            modifier = Modifier.width(width.dp),
                            onClick = { newsItem -> onNewsClick(newsItem.id) }
                        )
                    }
                }
            }
        } else {
            // This runs during composition, so the callback can fire again on any recomposition
            // that sees the same empty list.
            isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
        }
    } ?: isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
}
