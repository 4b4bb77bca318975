/*
 * Shows a match-center module for the match held by MatchContentViewModel. It shows a loading
 * indicator while the view model reports loading, and it asks the view model to fetch the match
 * once. If the fetch fails, it reports an error status to the host. If a match is present, it logs
 * a tracking event and draws the match content inside the app theme.
 */
package matchheader

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel

import either.Either

import components.LoadingIndicator

import app.config.AnalyticsScreen

import analytics.SectionUrlBuilder
import analytics.DataLayerTracker

import app.theme.AppTheme
import com.weldaria.styles.ui.theme.Theme

import app.page.Module

import football.gamedetail.header.ShowContentMatchCenter

import modules.ModuleStatus

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MatchContentScreen(
    telemetry: DataLayerTracker,
    viewModel: MatchContentViewModel = hiltViewModel(),
    onLoginClick: () -> Unit,
    onAllCompetitionsClick: () -> Unit,
    onClickRelatedContent: (section: String, title: String) -> Unit,
    isErrorOrEmptyModule: (status: ModuleStatus) -> Unit,
    module: Module
) {
    if (viewModel.uiState.value.loading) {
        LoadingIndicator()
    }
    // Keying on Unit starts the fetch only on the first composition, so recompositions caused by
    // state changes do not refetch.
    LaunchedEffect(key1 = Unit) {
        viewModel.getMatchGame()
    }
    val uiState = viewModel.uiState.value.match
    when (uiState) {
        is Either.Left -> {
            // A failed load is passed up as ErrorStatus, and nothing is drawn here.
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        }
        is Either.Right -> {
            // Right(null) is the default state, so nothing is drawn until a match has loaded.
            uiState.value?.let { match ->
                LaunchedEffect(key1 = Unit) {
                    // The route is built from the view model's last loaded match slug, which falls
                    // back to an empty string when no match is stored.
                    val tagHierarchy =
                        SectionUrlBuilder(AnalyticsScreen.MATCHES_SLUG).buildRoute(viewModel.match?.slug.orEmpty(), "")

                    telemetry.trackEvent(tagHierarchy, null)
                }
                val colors = Theme.colorsOverrides
                AppTheme(colors, viewModel.session.config.theme) {
                    ShowContentMatchCenter(
                        match = match,
                        source = viewModel.getSource(),
                        initialTab = viewModel.initialTab,
                        onAllCompetitionsClick = onAllCompetitionsClick,
                        onClickRelatedContent = onClickRelatedContent,
                        onLoginClick = onLoginClick,
                    )
                }
            }
        }
    }
}
