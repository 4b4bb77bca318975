/*
 * Renders a paged news feed in Compose. While the view model's loading flag is set, a screen-high
 * column with a loading indicator is drawn, and the Flow of PagingData is collected into
 * LazyPagingItems. If paging reports no items and the end of appending, the flag is cleared and a
 * no-results message is shown. Otherwise a LazyColumn draws one AllNewsListItem per index. Each
 * drawn item clears the loading flag, so the indicator goes away once content arrives, and index 0
 * gets the featured layout.
 */
package app.allnews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.news.highlighted.NewsHighlightedItem
import news.list.NewsListItem
import com.weldaria.maker.common.R
import components.LoadingIndicator
import app.theme.ThemeAccessors
import kotlinx.coroutines.flow.Flow
import messages.MessageText
import news.NewsItem
import news.NewsVariant

@Composable
fun ShowPagedList(
    viewModel: AllNewsViewModel,
    paginatedNews: Flow<PagingData<NewsItem>>,
    featuredVariant: NewsVariant,
    listVariant: NewsVariant,
    onClick: (NewsItem, Boolean) -> Unit,
) {
    if (viewModel.loadingState.value) {
        Column(
            modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            LoadingIndicator()
        }
    }
    val pagedItems = paginatedNews.collectAsLazyPagingItems()

    // Both checks are needed because itemCount is also 0 before the first page arrives; only
    // endOfPaginationReached on append separates an empty result from one that has not loaded yet.
    if (pagedItems.itemCount == 0 && pagedItems.loadState.append.endOfPaginationReached) {
        // Clearing the flag here hides the indicator on an empty result, where no list item would
        // ever clear it.
        if (viewModel.loadingState.value) viewModel.loadingState.value = false
        MessageText(stringResource(R.string.no_results_available))
    } else {
        Column(
            modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            LazyColumn(
                contentPadding = PaddingValues(
                    vertical = ThemeAccessors.spacings.small,
                    horizontal = 0.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
            ) {
                // items only hands out indices; reading pagedItems[index] inside AllNewsListItem
                // is what lets Paging load further pages as the list scrolls.
                items(pagedItems.itemCount) { index ->
                    AllNewsListItem(index, pagedItems, listVariant, featuredVariant, viewModel, onClick)
                }
            }
        }
    }
}

/**
 * One news of the paged list: the first as a featured card, the rest as list cards. The first item
 * drawn clears the view model's loading flag.
 */
@Composable
private fun AllNewsListItem(
    index: Int,
    pagedItems: LazyPagingItems<NewsItem>,
    listVariant: NewsVariant,
    featuredVariant: NewsVariant,
    viewModel: AllNewsViewModel,
    onClick: (NewsItem, Boolean) -> Unit,
) {
    // A null entry is a placeholder that has not loaded yet, so nothing is drawn for it and the
    // loading flag keeps its value.
    val news = pagedItems[index] ?: return
    if (viewModel.loadingState.value) viewModel.loadingState.value = false
    // For example, index 0 is drawn with featuredVariant as a highlighted card, and indices 1, 2
    // and later use listVariant; both wrap onClick in TabClickHandler.
    if (index == 0) {
        NewsHighlightedItem(news = news, variant = featuredVariant, onClick = TabClickHandler(onClick))
    } else {
        NewsListItem(news = news, newsVariant = listVariant, onClick = TabClickHandler(onClick))
    }
}
