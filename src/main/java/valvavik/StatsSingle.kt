/*
 * Reads the view model's uiState on each recomposition and draws it in a scrolling Scaffold
 * column. On a Left it shows an ErrorView whose refresh calls loadStats. On a non-null Right it
 * shows the team-play and discipline sections.
 */
package valvavik

import ai.StatsSingleViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeHost
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import topbar.PrimaryTopBar

/**
 * A team's stats page (route statsSingle/{teamId}/{teamName}): the team-play and discipline
 * sections over what the view model loads, the team's name in the top bar.
 */
@Composable
fun StatsSingle(
    teamId: String,
    teamName: String,
    viewModel: StatsSingleViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    val state = viewModel.uiState
    Scaffold(
        topBar = { PrimaryTopBar(title = teamName, onClickBack = onBack) },
        backgroundColor = ThemeHost.ColorsLocal.current.background,
    ) { padding ->
        Column(modifier = Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            when (val stats = state.statsSingle) {
                is Either.Left -> ErrorView(stats.value, onRefresh = viewModel::loadStats)
                is Either.Right -> stats.value?.let {
                    DisplayModuleStatsSingleTeamPlay(Modifier, it)
                    DisplayModuleStatsSingleDiscipline(Modifier, it)
                }
            }
            // The indicator is drawn below whatever the when produced, not in its place.
            if (state.loading) LoadingIndicator()
        }
    }
}
