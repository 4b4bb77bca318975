package news.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import news.NewsItem

@Composable
fun NewsViewModelEffect(newsViewModel: NewsDetailViewModel, news: NewsItem) = LaunchedEffect(Unit) {
    // The work runs in viewModelScope, so saving goes on even if this composable leaves
    // composition first.
    newsViewModel.viewModelScope.launch {
        SaveFavouritesEffect(news, newsViewModel);
    }
}
