/*
 * Compose screen for one news item. It starts the detail load once, then reads its state from
 * NewsDetailViewModel's Compose state values, so each change there recomposes the screen. The top
 * bar shows a share action only after the view model has share text. The content area takes the
 * loading flag, the news result and a variant built from the view model's variant string, and
 * passes them with every navigation callback to NewsDetailDrawer.
 */
package news.detail

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.ui.res.painterResource
import app.mapping.findByAliases
import analytics.DataLayerTracker
import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.weldaria.maker.common.R
import modules.ModuleStatus
import news.NewsItem
import sharing.share
import app.theme.ThemeHost
import topbar.TopBar
import news.NewsVariant

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun NewsDetailScreen(
    telemetry: DataLayerTracker,
    scaffoldState: ScaffoldState,
    viewModel: NewsDetailViewModel = hiltViewModel(),
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onLoginClick: () -> Unit,
    onNewsClick: (NewsItem) -> Unit,
    onBack: () -> Unit,
    onClickToGalleryDetail: (String) -> Unit,
    onClickToVideoDetail: (String) -> Unit
) {
    val context = LocalContext.current

    // Keyed on Unit, so the fetch runs once when the screen enters composition, not on each
    // recomposition; leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        viewModel.getNewsDetail()
    }

    // Only the background colour of the composition-local colour set is used here.
    val theme = ThemeHost.ColorsLocal.current
    val backgroundColor = theme.background
    // The content lambda ignores the padding that Scaffold passes in, which is why the padding
    // lint check is suppressed on the function.
    Scaffold(
        backgroundColor = backgroundColor,
        topBar = {
            TopBar(
                title = "",
                onBack = onBack,
                actions = { if (viewModel.shareText.value.isNotEmpty()) 
                    IconButton(
                        onClick = {
                            share(context, viewModel.shareText.value)
                        }
                    ) { Icon(painterResource(R.drawable.ic_share_2), contentDescription = null) }
                }
            )
        },
        content = {
            val loading = viewModel.newsDetailState.value.loading
            val news = viewModel.newsDetailState.value.news
            val theme = when (findByAliases(viewModel.variant)) {
                // This local theme shadows the outer colour theme and holds a NewsVariant: A and B
                // pass through unchanged, and any other result of findByAliases falls back to A.
                NewsVariant.A -> NewsVariant.A
                NewsVariant.B -> NewsVariant.B
                else -> NewsVariant.A
            }
            NewsDetailDrawer(
                telemetry = telemetry,
                scaffoldState = scaffoldState,
                showLoading = loading,
                news = news,
                newsVariant = theme,
                viewModel = viewModel,
                isErrorOrEmptyModule = isErrorOrEmptyModule,
                onLoginClick = onLoginClick,
                onClickToGalleryDetail = onClickToGalleryDetail,
                onClickToVideoDetail = onClickToVideoDetail,
                onNewsClick = onNewsClick,
            )
        }
    )
}
