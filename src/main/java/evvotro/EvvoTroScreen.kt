/*
 * Draws the team screen from ViewModel state: the Scaffold body switches on the team-info Either,
 * showing an error view with retry on Left and, once a team is present, a scrolling header and
 * category body. The shared loading flag is written here, so the back-only top bar shows in the
 * error case only. Category tabs are built locally from string resources on request, and a loading
 * indicator overlays everything while a team load runs.
 */
package evvotro

import analytics.DataLayerTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import kotlinx.coroutines.launch
import games.GamesItem
import model.CategoryItem
import model.VideoItem
import players.PlayerItem
import topbar.PrimaryTopBar

/**
 * The ViewModel defaults to the Hilt-provided instance, and all navigation is left to the
 * callbacks.
 */
@Composable
fun EvvoTroScreen(
  telemetry: DataLayerTracker,
  viewModel: EvvoTroViewModel = hiltViewModel(),
  onBack: () -> Unit,
  onMatchClick: (GamesItem) -> Unit,
  onVideoClick: (VideoItem) -> Unit,
  onPlayerClick: (PlayerItem) -> Unit,
  onStadiumClick: (String) -> Unit,
  scaffoldState: ScaffoldState
) {

  // The theme helper hands back the packed color value
  val surface = ThemeHost.ColorsLocal.current.background

  // Delegated to the ViewModel's MutableState, so the assignments below update it and recompose
  // the top bar.
  var loading by viewModel.loading
  val categoryState = viewModel.categoriesState

  // ---------------- UI ----------------
  Scaffold(
    scaffoldState = scaffoldState,
    topBar = {
      if (loading) {
        PrimaryTopBar(
          title = "",
          onClickBack = onBack
        )
      }
    },
    backgroundColor = surface
  ) { padding ->

    //we get the data

    val infoState = viewModel.teamInfoState.value.teamInfo

    when (infoState) {
      is Either.Left -> {
        // In the error branch the flag goes true so the top bar with its back action is shown, and
        // the Right branch resets it.
        loading = true
        ErrorView(
          infoState.value,
          onRefresh = {
            viewModel.viewModelScope.launch {
              // Runs in viewModelScope, so the reload outlives this composition; it first marks
              // the state loading, which clears the error view and shows the indicator.
              viewModel.loadTeamData()
            }
          }
        )
      }

      is Either.Right -> {
        loading = false
        // Right(null) is both the initial and the in-flight value, so nothing is painted until a
        // team arrives.
        val teamInfo = infoState.value

        //If we have data we paint the UI
        if (teamInfo != null) {
          Column(
            modifier = Modifier
              .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
          ) {

            HeaderEvvoTroDrawer(
              team = teamInfo,
              onBack = onBack,
              onStadiumClick = onStadiumClick,
              viewModel = viewModel
            )

            //Body
            EvvoTroDrawer(
              categoriesState = categoryState.value,
              getCategories = {
                viewModel.viewModelScope.launch {
                  // This loading state is replaced straight away, since nothing between the two
                  // writes suspends.
                  categoryState.value = EvvoTroViewModel.UiCategoriesState(loading = true)
                  // The ids 0 to 2 and the slugs overview, team_and_staff and stats are fixed, and
                  // only the display names come from resources.
                  val cats =  arrayOf(
                    CategoryItem(
                      id = "0",
                      name = it.resources.getString(R.string.overview),
                      slug = "overview"
                    ),
                    CategoryItem(
                      id = "1",
                      name = it.resources.getString(R.string.team_and_staff),
                      slug = "team_and_staff"
                    ), CategoryItem(
                      id = "2",
                      name = it.resources.getString(R.string.stats),
                      slug = "stats"
                    )
                  )

                  val catList = listOf(*cats)
                  categoryState.value =
                    EvvoTroViewModel.UiCategoriesState(loading = false, categories = Either.Right(catList))
                }
              },
              teamId = viewModel.teamId,
              onMatchClick = onMatchClick,
              onVideoClick = onVideoClick,
              onPlayerClick = onPlayerClick
            )
          }
        }
      }
    }
    // Drawn after the when, so it sits over whatever the branch drew while loadTeamData is in
    // flight.
    if (viewModel.teamInfoState.value.loading) {
      LoadingIndicator()
    }

  }
}
