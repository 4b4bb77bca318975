/*
 * Shows the match header for one module: on first composition the view model loads the match, and
 * the screen draws from its uiState. A loaded match gets a one-off analytics event, the themed
 * header and the ticket buttons. A failed load is reported to the caller as an error status. The
 * header and the ticket buttons share the local ticketState flag, and ticket clicks go through
 * handlers that either navigate or open a URI.
 */
package matchheader

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.navigation.navigateToItemDetails
import app.page.ListType
import app.page.Module
import app.page.PageConfig
import app.ticketsale.buttons.ShowTicketButtons
import app.theme.ThemeHost
import components.LoadingIndicator
import app.image.toImageModel
import model.ImageModel
import links.LinkTarget
import either.Either
import football.gamedetail.header.ShowHeaderMatchCenter
import games.GameEvent
import kotlinx.coroutines.launch
import app.content.ContentSection
import modules.ModuleStatus
import app.theme.AppTheme
import colors.match.MatchColorsLocal

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun MatchHeaderScreen(
    telemetry: DataLayerTracker,
    viewModel: MatchHeaderViewModel = hiltViewModel<MatchHeaderViewModel>(),
    pageConfig: PageConfig,
    module: Module,
    onBack: () -> Unit,
    navController: NavController?,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit
) {
    // Reading uiState.value here subscribes this composable, so each new UiStateMatch that
    // loadMatch publishes recomposes the screen.
    val state = viewModel.uiState.value

    // The indicator is drawn in addition to the branch below; during the first load match is still
    // Right(null), so only the indicator shows.
    if (state.loading) {
        LoadingIndicator()
    }

    // The Unit key makes this run once per entry into composition, not on each recomposition; the
    // load runs in viewModelScope.
    LaunchedEffect(Unit) {
        viewModel.viewModelScope.launch {
            viewModel.loadMatch()
        }
    }

    // Shared flag: the header's tickets button sets it to true, and the ticket buttons' setMatch resets
    // it to false.
    val ticketState = remember { mutableStateOf(false) }


    // A Right holding null draws nothing, and a Left reports ErrorStatus through
    // isErrorOrEmptyModule.
    when (val matchEither = viewModel.uiState.value.match) {
        is Either.Right -> {
            val match = matchEither.value
            if (match != null) {

                LaunchedEffect(Unit) {
                    // The slug comes from viewModel.match, which loadMatch sets before publishing
                    // uiState, and falls back to an empty string.
                    val url = SectionUrlBuilder(AnalyticsScreen.MATCHES_SLUG).buildRoute(viewModel.match?.slug ?: "", "")
                    telemetry.trackEvent(url, null)
                }

                // This needs at least one grid and one module, since first() throws on an empty
                // list; it runs on every recomposition.
                viewModel.footballHeaderState.value = pageConfig.grids.first().modules.first().moduleType == ListType.MODULE_FOOTBALL_HEADER
                AppTheme(ThemeHost.ColorsOverridesLocal.current, viewModel.session.config.theme) { MatchColorsLocal.Provide(ThemeHost.ColorsOverridesLocal.current) {

                    val fallback: ImageModel = (
                        viewModel.session.config.imageHeroFootball
                    ).toImageModel()

                    ShowHeaderMatchCenter(
                        match = match,
                        imageHeroFootball = fallback,
                        isHeaderVisible = viewModel.footballHeaderState.value,
                        onBack = onBack,
                        onMatchClick = { },
                        onStadiumClick = { venueId ->
                            navController?.navigateToItemDetails(
                                ContentSection.VENUE.type,
                                venueId
                            )
                        },
                        isDialogTicketingVisible = { ticketState.value = true }
                    )

                    // The flag is read here, so the buttons recompose once the header's tickets
                    // action sets it to true.
                    ShowTicketButtons(
                        stats = match.stats,
                        ticketState = ticketState.value,
                        onItemClickedTicket = onTicketButtons(navController),
                        setMatch = { ticketState.value = false })
                } }
            }
        }
        is Either.Left -> {
            val error = matchEither.value
            isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
        }
    }
}

// Builds the click handlers handed to the ticket buttons.
@Composable
fun onTicketButtons(navController: NavController?): List<(GameEvent, LinkTarget) -> Unit> {
    val uriHandler = LocalUriHandler.current
    // Builds five identical handlers that share the same navController and uriHandler.
    return List(5) { TicketButtonClickHandler(navController, uriHandler) }
}
