package news.latest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.mapping.findByAliases
import app.news.highlighted.NewsHighlightedItem
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.page.ModuleEmptyStateView
import components.LoadingIndicator
import data.mapper.concatenate
import either.Either
import moduleheader.ModuleHeaderFooter
import modules.ModuleStatus
import news.NewsItem
import news.list.NewsListItem

/**
 * The latest-news module: the module's header, then the latest news its preset asks for, the first
 * as a featured card in the module's featured design and the rest as list cards in its list design.
 * A tap hands the news on with whether it was the featured one. An empty answer shows the module's
 * empty state (or hides the module without one); a failure reports an error.
 */
@Composable
fun LatestNews(
    isEnabled: Boolean,
    gridConfig: GridConfig,
    module: Module,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onItemClick: (NewsItem, Boolean) -> Unit,
    onEmptyButtonClick: () -> Unit,
    viewModel: LatestNewsViewModel = hiltViewModel(),
) {
    var hasContent by remember { mutableStateOf(true) }
    var showError by remember { mutableStateOf(false) }
    LaunchedEffect(module.preset.concatenate()) { viewModel.loadNews(module.preset) }

    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            moduleHeaderModel = module.moduleHeaderModel,
            buttonAction = onButtonClickHandler,
            showContent = hasContent,
            isVisible = showError,
            onStatusChange = isErrorOrEmpty,
            gridConfig = gridConfig
        ) {
            viewModel.states[module.preset.concatenate()]?.let { state ->
                when (val result = state.either) {
                    is Either.Right -> result.value?.let { news ->
                        if (news.isNotEmpty()) {
                            news.forEachIndexed { index, item ->
                                if (index == 0) {
                                    NewsHighlightedItem(news = item, variant = findByAliases(module.variantKey),
                                        onClick = { onItemClick(it, true) })
                                } else {
                                    NewsListItem(news = item, newsVariant = findByAliases(module.secondaryVariantKey),
                                        onClick = { onItemClick(it, false) })
                                }
                            }
                        } else {
                            module.state?.empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyButtonClick) }
                                ?: run { hasContent = false }
                        }
                    }
                    is Either.Left -> showError = true
                }
                if (state.loading) LoadingIndicator()
            }
        }
    }
}
