/*
 * Renders the detail of one news article from an Either result. A Left shows ErrorView, whose
 * refresh asks NewsDetailViewModel for the detail again. A Right with an item wraps the article in
 * ReactionsModalBottomSheet, where a scrolling column holds the coloured body and an analytics
 * event is sent. After a reaction is posted, a transparent overlay there shows the selector until
 * AutoHideErrorEffect clears the flag. The sheet state and coroutine scope made here go down to
 * the body together with the reactions view model, so the bar and the sheet share the same
 * instances.
 */
package news.detail

import analytics.DataLayerTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.common.utils.BrandingHeader
import modules.ModuleStatus
import app.repositories.ErrorResult
import app.repositories.ReactionsRepository
import app.theme.ThemeHost
import errors.ErrorView
import components.LoadingIndicator
import either.Either
import kotlinx.coroutines.launch
import news.colors.MakerDetailNewsColor
import news.NewsItem
import news.NewsVariant
import reactions.ReactionsModalBottomSheet
import reactions.ReactionsViewModel

/**
 * showLoading draws the indicator in addition to the news result, not instead of it; the default
 * reactionsViewModel comes from Hilt for the nearest view model store owner.
 */
@Composable
fun NewsDetailDrawer(
    telemetry: DataLayerTracker,
    scaffoldState: ScaffoldState,
    showLoading: Boolean = false,
    news: Either<ErrorResult, NewsItem?>,
    newsVariant: NewsVariant,
    viewModel: NewsDetailViewModel,
    reactionsViewModel: ReactionsViewModel = hiltViewModel(),
    isErrorOrEmptyModule: (state: ModuleStatus) -> Unit,
    onLoginClick: () -> Unit,
    onNewsClick:(NewsItem) -> Unit,
    onClickToGalleryDetail:(String) -> Unit,
    onClickToVideoDetail:(String) -> Unit,
) {

    val coroutineScope = rememberCoroutineScope()
    // Created before the when, so it stays remembered across recompositions whichever branch is
    // shown; it starts hidden.
    val bottomSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )

    if (showLoading) LoadingIndicator()

    when (news) {
        is Either.Right -> {
            val item = news.value
            // A Right holding null draws nothing at all, neither an error nor content.
            if (item != null) {
            ReactionsModalBottomSheet(
                reactionsViewModel = reactionsViewModel,
                bottomSheetState = bottomSheetState,
                contentType = ReactionsRepository.ContentFilter.NEWS,
                contentId = item.id
            ) {
                // Keyed on Unit, so the event goes out once per entry into composition, not again
                // when item changes while the sheet stays composed.
                NewsSlugTrackingEffect(telemetry,item)

                Column(
                    modifier = Modifier.verticalScroll(
                        rememberScrollState()
                    ),
                    verticalArrangement = Arrangement.Top,
                ) {
                    MakerDetailNewsColor(ThemeHost.ColorsOverridesLocal.current) {
                        NewsDetailDrawerContent(
                            item,
                            newsVariant,
                            reactionsViewModel,
                            coroutineScope,
                            bottomSheetState,
                            scaffoldState,
                            onLoginClick,
                            telemetry,
                            isErrorOrEmptyModule,
                            onClickToGalleryDetail,
                            onClickToVideoDetail,
                            viewModel,
                            onNewsClick

                        )
                    }
                }

                // Worked case: posting sets the flag true and the overlay below appears; 2000 ms
                // later the effect sets it false, which removes the overlay on recomposition.
                AutoHideErrorEffect(reactionsViewModel)

                if (reactionsViewModel.getReactionPosted()) {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = Color.Transparent,
                    ) {
                        NewsDetailVideoContent(reactionsViewModel)
                    }
                }

                if (item.exclusiveContent) {
                    // The != true check treats a missing user, a null name and an empty name
                    // alike, so all three show the login header.
                    if (viewModel.session.user?.name?.isNotEmpty() != true) {
                        BrandingHeader(
                            viewModel.session.config,
                            onLoginClick,
                            telemetry
                        )
                    }
                }
            }
            }
        }

        is Either.Left -> ErrorView(news.value, onRefresh = {
            viewModel.getNewsDetail()
        }
        )
    }
}
