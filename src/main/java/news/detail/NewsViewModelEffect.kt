package news.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import news.NewsItem

@Composable
fun NewsViewModelEffect(newsViewModel: NewsDetailViewModel, news: NewsItem) = LaunchedEffect(Unit) {
    // The work runs in viewModelScope, so the requests go on even if this composable leaves
    // composition first: the next article and the related ones of its category.
    newsViewModel.viewModelScope.launch {
        newsViewModel.getNextNews(news)
        newsViewModel.getRelatedNewsByCategory(news.category.id)
    }
}
