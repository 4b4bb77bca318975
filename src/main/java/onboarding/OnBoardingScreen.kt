/*
 * Runs a step-by-step onboarding flow (welcome, favourite team, favourite player, interests)
 * inside one Scaffold, keeping the current step as an integer key in remembered state. The bottom
 * bar moves that key forward or back. When it leaves the players or teams step, it launches a save
 * in the view model with the typed team and player names. Finishing saves the interests list and
 * then calls onFinish. Each save gets a flag state, and the screen shows an error snackbar while
 * that flag is false. The view model's welcome result feeds the welcome step and, once, the
 * interests list.
 */
package onboarding

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.onboarding.model.TeamItem as FavTeamItem
import app.onboarding.model.TeamItem
import app.favteam.FavTeamScreen
import components.LoadingIndicator
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import either.Either
import errors.ErrorView
import kotlinx.coroutines.launch
import players.PlayerItem
import rentador.PlayersStep
import snackbar.ShowSnackbarMessage
import theme.colors.topbar.MakerTopBarColor

/**
 * onBack runs when going back from key 1. onFinish runs on skip, and it is also passed to
 * saveSelectedInterests.
 */
@Composable
fun OnBoardingScreen(
    viewModel: OnboardingViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onFinish: () -> Unit
) {
    val context = LocalContext.current

    // Loads once when the screen enters composition (launching on every recomposition reloaded the
    // welcome without end, each load recomposing the screen).
    LaunchedEffect(Unit) { viewModel.getWelcome(context) }

    val topBarTitle = remember { mutableStateOf("") }
    // Keys are treated as consecutive integers. Previous subtracts 1, the players step's next adds
    // 1, and key 1 leaves the flow through onBack.
    val currentStep = remember { mutableStateOf(OnboardingStep.WELCOME.key) }
    // Navigation sets this to false, and each step branch sets it true again when composed.
    // FavTeamScreen and PlayersStep also receive it as canContinue and hasDrawer, so they can
    // change it.
    val bottomBarVisible = remember { mutableStateOf(true) }
    // The number of OnboardingStep entries; the interests step is already one of them.
    val stepsCount = remember { mutableIntStateOf(OnboardingStep.values().size) }
    val teams = remember { mutableListOf<FavTeamItem>() }
    // PlayersStep fills and shows this list. It is cleared whenever a team is picked, so players
    // from an earlier team do not carry over.
    val players = remember { mutableListOf<PlayerItem>() }
    // Filled from the welcome result's teams. It is then shown on the interests step and saved by
    // saveSelectedInterests.
    val interests = remember { mutableListOf<TeamItem>() }
    val teamSearch = remember { mutableStateOf("") }
    val playerSearch = remember { mutableStateOf("") }
    // These flags start true, so no snackbar appears until a save sets one to false.
    val isPlayerSelected = remember { mutableStateOf(true) }
    val isTeamSelected = remember { mutableStateOf(true) }
    val isInterestsSelected = remember { mutableStateOf(true) }
    // Only teamLogo is read, and only on the welcome step.
    val config = viewModel.session.config
    val currentContext = LocalContext.current

    val scaffoldState = rememberScaffoldState()
    // Saves are launched in this composition-bound scope, so they are cancelled if the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    Scaffold(
        backgroundColor = Theme.colors.background,
        topBar = {
            MakerTopBarColor(Theme.colorsOverrides) {
                // Skip calls onFinish directly, without saving the interests.
                OnboardingContent(titleState = topBarTitle, onSkip = onFinish)
            }
        },
        bottomBar = {
            OnboardingBottomBar(
                currentStep = currentStep.value,
                stepsCount = stepsCount.value,
                bottomBarVisible = bottomBarVisible.value,
                onBottomBarNavigated = { nextStep ->
                    bottomBarVisible.value = false
                    when (currentStep.value) {
                        OnboardingStep.PLAYERS.key -> {
                            // The save runs in a coroutine while currentStep changes right after,
                            // so moving to the next step does not wait for the save. For example,
                            // leaving PLAYERS sends the current team and player text together with
                            // isPlayerSelected.
                            scope.launch { viewModel.saveSelectedPlayer(teamSearch.value, playerSearch.value, isPlayerSelected, null) }
                        }

                        OnboardingStep.TEAMS.key -> {
                            scope.launch { viewModel.saveSelectedTeam(teamSearch.value, playerSearch.value, isTeamSelected, null) }
                        }
                    }
                    currentStep.value = nextStep
                },
                onNavigatePrevious = {
                    if (currentStep.value == 1) onBack()
                    else currentStep.value = currentStep.value.minus(1)
                },
                onFinish = { scope.launch { viewModel.saveSelectedInterests(interests, isInterestsSelected, onFinish) } },
            )
        },
        scaffoldState = scaffoldState
    ) { padding ->

        when (val teamsState = viewModel.welcomeResult.value?.teams) {
            is Either.Right -> {
                // This local teams shadows the remembered list and holds the welcome result's
                // teams, which may be null.
                val teams = teamsState.value
                teams?.let {
                    // Keyed on Unit, so the teams are added only on this branch's first
                    // composition, not on every recomposition.
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) runs once while this branch stays composed.
                        interests.addAll(teams)
                    }
                }
            }

            is Either.Left, null -> {}
        }

        // Each of these snackbars stays composed while its flag is false.
        if (!isTeamSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(com.weldaria.maker.common.R.string.save_favourite_team_error)
            )
        }

        if (!isPlayerSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(com.weldaria.maker.common.R.string.save_favourite_player_error)
            )
        }

        if (!isInterestsSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(com.weldaria.maker.common.R.string.save_interests_error)
            )
        }

        // While the view model reports loading, the spinner replaces every step, including the
        // welcome error view.
        if (viewModel.actionState.value.loading) {
            LoadingIndicator()
        } else {
            when (currentStep.value) {
                OnboardingStep.WELCOME.key -> {
                    // Shows the bar again after navigation hid it.
                    bottomBarVisible.value = true
                    when (val welcomeState = viewModel.welcomeState.value.result) {
                        is Either.Right -> {
                            val welcome = welcomeState.value
                            welcome?.let {
                                TeamsStep(
                                    teamLogo = config.teamLogo,
                                    welcome = welcome,
                                    paddingValues = padding,
                                    welcomeMessage = welcome.description.orEmpty()
                                )
                                // The welcome step has no top bar title.
                                topBarTitle.value = ""
                            }
                        }

                        is Either.Left -> {
                            val error = welcomeState.value
                            // Retry loads the welcome again with the current context.
                            ErrorView(error = error, onRefresh = { viewModel.viewModelScope.launch { viewModel.getWelcome(currentContext) } })
                        }

                        // Still loading: nothing yet.
                        null -> {}
                    }
                }

                OnboardingStep.TEAMS.key -> {
                    // Each step sets its own title while composed, so going back restores the
                    // earlier step's title.
                    topBarTitle.value = stringResource(R.string.favourite_team)
                    bottomBarVisible.value = true
                    // The trailing lambda receives the chosen team name. That name becomes
                    // teamSearch, which is later passed to PlayersStep and both saves.
                    FavTeamScreen(
                        selectedTeamState = teamSearch,
                        canContinue = bottomBarVisible,
                        paddingValues = padding
                    ) { teamName ->
                        teamSearch.value = teamName
                        players.clear()
                    }
                }

                OnboardingStep.PLAYERS.key -> {
                    bottomBarVisible.value = true
                    topBarTitle.value = stringResource(R.string.favourite_player)
                    // The callbacks are wrapped in remember so PlayersStep gets the same lambda
                    // instances on every recomposition.
                    PlayersStep(
                        playersItems = players,
                        searchQueryState = playerSearch,
                        teamName = teamSearch.value,
                        hasDrawer = bottomBarVisible,
                        paddingValues = padding,
                        playerCardModel = remember {
                            { newModel: String ->
                                playerSearch.value = newModel
                            }
                        },
                        onNextClick = remember {
                            {
                                // This moves forward one key directly, without going through
                                // onBottomBarNavigated, so no player save is launched on this
                                // path.
                                currentStep.value = currentStep.value.plus(1)
                            }
                        }
                    )
                }

                OnboardingStep.INTERESTS.key -> {
                    bottomBarVisible.value = true
                    // No selection state is passed, so only the items and padding drive this step.
                    OnboardingItemsStep(
                        items = interests,
                        selectedState = null,
                        paddingValues = padding
                    )
                    topBarTitle.value = stringResource(R.string.interests)
                }
            }
        }
    }
}
