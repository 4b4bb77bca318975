/*
 * Renders the body of a generic layout screen from the state held in LayoutGenericViewModel. It
 * first checks loading, then emptiness, and only then draws the selected source. Each grid of that
 * source becomes a coloured column, and each of its modules goes to ShowModule with shared
 * navigation, login and scaffold dependencies. A grid-loading coroutine runs alongside and
 * restarts whenever the number of module states changes.
 */
package app.ui.generic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ScaffoldState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import errors.ErrorView
import messages.MessageText
import app.navigation.ButtonColors2
import analytics.DataLayerTracker
import app.authentication.login.LoginManager
import app.page.GenericSection
import app.content.ContentSection
import app.repositories.ErrorResult

/**
 * Holds the dependencies each module needs, so the composable invoke takes only the scaffold
 * padding; onRetry reaches each module as its onLoginClick.
 */
class GenericScreenContent(
    private val viewModel: LayoutGenericViewModel,
    private val contentProvider: DataLayerTracker,
    private val navController: NavController,
    private val dataSource: LoginManager,
    private val scaffoldState: ScaffoldState,
    private val onRetry: () -> Unit,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(it: PaddingValues) {
        // Branches are exclusive and in priority order, so loading wins over isEmpty, and content
        // is drawn only when both are false.
        if (viewModel.loading.value) {
            // Both the loading and empty branches set sourceLoading to true before showing their
            // placeholder.
            viewModel.sourceLoading.value = true;
            ErrorView(onRefresh = DismissAction2(viewModel));
        } else if (viewModel.isEmpty.value) {
            viewModel.sourceLoading.value = true;
            MessageText(stringResource(id = R.string.no_results_available));
        } else {
            // A null selected source leaves the else branch drawing nothing at all.
            val selectedSource = viewModel.getSelectedSource()

        // Section that will contain the full content
        if (selectedSource != null) {
            // The pull indicator follows viewModel.refreshing, and a pull gesture invokes
            // RefreshAction on the same view model.
            val pullState = rememberPullRefreshState(viewModel.refreshing.value,
                RefreshAction(viewModel))
            Box(modifier = Modifier.pullRefresh(pullState)) {
                // One vertically scrolling column holds every grid, with 38 dp of space kept below
                // the last one.
                Column(
                    Modifier
                        .background(Theme.colors.background)
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 38.dp),
                    content = {
                        if (selectedSource.hideTitle) {
                            // A source with hideTitle clears searchQuery to the empty string;
                            // otherwise searchQuery takes the source name.
                            viewModel.searchQuery.value = ""
                        } else {
                            viewModel.searchQuery.value = selectedSource.name
                        }

                        var content: List<GenericSection> = selectedSource.grids


                        if (content.isNotEmpty() && content.first().modules.isNotEmpty()) {
                            // Only the first grid's module list is checked, so with grids [A(2
                            // modules), B(0 modules)] both render, and B becomes an empty column;
                            // a background colour that hexToColor cannot parse falls back to
                            // transparent.
                            content.forEach { grid ->
                                Column(
                                    Modifier.background(ButtonColors2.hexToColor(grid.config.styles.backgroundColor) ?: Color.Transparent)
                                ) {

                                    // Each module gets its own ModuleStateStore2, and matchId is
                                    // the view model's itemId only when layoutType is
                                    // FOOTBALL_MATCH, otherwise null.
                                    grid.modules.forEach { module ->
                                        ShowModule(
                                            contentProvider,
                                            selectedSource.name,
                                            viewModel.session.config, selectedSource.metadataCollections,
                                            this@GenericScreenContent.navController,
                                            this@GenericScreenContent.dataSource, module = module,
                                            isEnabled = viewModel.isInitialized,
                                            module.preset, selectedSource, this@GenericScreenContent.scaffoldState,
                                            isErrorOrEmptyModule = ModuleStateStore2(
                                                viewModel, module
                                            ) , onLoginClick = this@GenericScreenContent.onRetry,
                                            gridConfig = grid.config,
                                            stadium = viewModel.selectedBranding.value,
                                            matchId = viewModel.itemId.takeIf { viewModel.layoutType == ContentSection.FOOTBALL_MATCH })
                                    }
                                }
                            }
                            // moduleStates.size is the only key and GridsLoadJob is the effect
                            // body, so the job is cancelled and restarted each time that size
                            // changes.
                            LaunchedEffect(viewModel.moduleStates.size,
                                GridsLoadJob(viewModel, screenState = selectedSource))
                        } else {
                            // Reached when there are no grids or the first grid has no modules; it
                            // shows a fixed error with code 0 whose refresh runs ConfirmAction.
                            ErrorView(
                                ErrorResult.MessageAndCodeError("module list empty", 0),
                                onRefresh = ConfirmAction(viewModel))
                        }
                    })
            }
        }
        }
    }
}
