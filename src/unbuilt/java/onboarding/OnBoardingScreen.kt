package onboarding

import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.favteam.FavTeamScreen
import rentador.PlayersStep
import app.onboarding.model.TeamItem as FavTeamItem
import app.onboarding.model.Favourite
import app.onboarding.model.TeamItem
import components.LoadingIndicator
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import either.Either
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import snackbar.ShowSnackbarMessage
import theme.colors.topbar.MakerTopBarColor

@Composable
fun OnBoardingScreen(
    viewModel: OnBoardingViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onFinish: () -> Unit
) {
    val context = LocalContext.current

    // This runs in viewModelScope, so it is cancelled only when the ViewModel is cleared, not when
    // this screen leaves composition.
    viewModel.viewModelScope.launch { GetWelcomeContinuation(viewModel, context) }

    val topBarTitle = remember { mutableStateOf("") }
    val currentStep = remember { mutableStateOf(OnboardingStep.WELCOME.key) }
    val bottomBarVisible = remember { mutableStateOf(true) }
    // Starts at the number of OnboardingStep entries; a loaded team list adds one more.
    val stepsCount = remember { mutableIntStateOf(OnboardingStep.values().size) }
    val teams = remember { mutableListOf<FavTeamItem>() }
    val players = remember { mutableListOf<PlayerItem>() }
    val interests = remember { mutableListOf<TeamItem>() }
    val teamSearch = remember { mutableStateOf("") }
    val playerSearch = remember { mutableStateOf("") }
    val isPlayerSelected = remember { mutableStateOf(true) }
    val isTeamSelected = remember { mutableStateOf(true) }
    val isInterestsSelected = remember { mutableStateOf(true) }
    // Every field stays null until the saved favourite arrives in favouriteState.
    val favourite = remember { mutableStateOf(Favourite(null, null, null, null)) }
    val config = viewModel.appConfig.config
    val currentContext = LocalContext.current

    val scaffoldState = rememberScaffoldState()
    Scaffold(
        backgroundColor = Theme.colors.background,
        topBar = {
            MakerTopBarColor(Theme.colorsOverrides) {
                MatchHeader(
                    title = topBarTitle,
                    onBack = onBack
                )
            }
        },
        bottomBar = {
            OnboardingBottomBar(
                currentStep = currentStep.value,
                stepsCount = stepsCount.value,
                bottomBarVisible = bottomBarVisible.value,
                onBottomBarNavigated = { _ ->
                    bottomBarVisible.value = false
                    when (currentStep.value) {
                        // Leaving the players step saves whatever name is in the player search
                        // field.
                        OnboardingStep.PLAYERS.key -> {
                            viewModel.addFavouritePlayer(playerSearch.value)
                        }

                        // Leaving the teams step saves the team name from the team search field.
                        OnboardingStep.TEAMS.key -> {
                            viewModel.addFavouriteTeam(teamSearch.value)
                        }
                    }
                },
                onNavigatePrevious = {
                    if (currentStep.value == 1) onBack()
                    else currentStep.value = currentStep.value.minus(1)
                },
                onFinish = onFinish,
            )
        },
        scaffoldState = scaffoldState
    ) { padding ->

        when (val teamsState = viewModel.teamsState.value.result) {
            is Either.Right -> {
                val teams = teamsState.value
                // A null team list adds no step and leaves interests empty.
                teams?.let {
                    LaunchedEffect(Unit) {
                        // LaunchedEffect(Unit) runs once while this branch stays composed, so the
                        // extra interests step is counted once; with four OnboardingStep entries,
                        // stepsCount goes from 4 to 5.
                        stepsCount.value += 1
                        interests.addAll(teams)
                    }
                }
            }

            is Either.Left -> {}
        }

        when (val favouriteState = viewModel.favouriteState.value.result) {
            is Either.Right -> {
                val favouriteData = favouriteState.value
                favouriteData?.let {
                    LaunchedEffect(Unit) {
                        favourite.value = favouriteData
                        // Keeps any text already in the search field when the saved favourite has
                        // no team name.
                        teamSearch.value = favourite.value.team?.name ?: teamSearch.value
                        // Same rule for the player: an empty saved player leaves playerSearch
                        // unchanged.
                        playerSearch.value = favourite.value.player?.name ?: playerSearch.value
                    }
                }
            }

            is Either.Left -> {
                val error = favouriteState.value
                ErrorView(
                    errorResult = error,
                    onClick = { viewModel.onErrorCleared() }
                )
            }
        }

        // The three selection flags start true, so these snackbars show only after a flag is set
        // false.
        if (!isTeamSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                actionLabel = stringResource(com.weldaria.maker.common.R.string.save_favourite_team_error)
            )
        }

        if (!isPlayerSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                actionLabel = stringResource(com.weldaria.maker.common.R.string.save_favourite_player_error)
            )
        }

        if (!isInterestsSelected.value) {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                actionLabel = stringResource(com.weldaria.maker.common.R.string.save_interests_error)
            )
        }

        // While loading, the indicator replaces the current step's content entirely.
        if (viewModel.loadingState.value.loading) {
            LoadingIndicator()
        } else {
            when (currentStep.value) {
                OnboardingStep.WELCOME.key -> {
                    bottomBarVisible.value = true
                    when (val welcomeState = viewModel.welcomeState.value.result) {
                        is Either.Right -> {
                            val welcome = welcomeState.value
                            welcome?.let {
                                TeamsStep(
                                    teamLogo = config.teamLogo,
                                    welcome = welcome,
                                    paddingValues = padding,
                                    // Blocks until the welcome text is available
                                    welcomeMessage = runBlocking { SaveFavouritesEffect(viewModel) }?.description.orEmpty()
                                )
                                // The welcome step shows no title and clears any title left over
                                // from another step.
                                topBarTitle.value = ""
                            }
                        }

                        is Either.Left -> {
                            val error = welcomeState.value
                            // This passes the current context to onErrorCleared, unlike the
                            // favourite error view above.
                            ErrorView(errorResult = error, onClick = { viewModel.onErrorCleared(currentContext) })
                        }
                    }
                }

                OnboardingStep.TEAMS.key -> {
                    topBarTitle.value = stringResource(R.string.favourite_team)
                    bottomBarVisible.value = true
                    FavTeamScreen(
                        searchQueryState = teamSearch,
                        teamsItems = teams,
                        hasBottomNav = bottomBarVisible,
                        contentPadding = padding
                    ) { teamName ->
                        teamSearch.value = teamName
                        // Picking a new team empties the player list, so it never keeps players
                        // listed under the previous team.
                        players.clear()
                    }
                }

                OnboardingStep.PLAYERS.key -> {
                    bottomBarVisible.value = true
                    topBarTitle.value = stringResource(R.string.favourite_player)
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
                                // Moves forward by exactly one step key.
                                currentStep.value = currentStep.value.plus(1)
                            }
                        }
                    )
                }

                OnboardingStep.INTERESTS.key -> {
                    bottomBarVisible.value = true
                    InterestsStep(
                        teams = interests,
                        hasBottomBarVisible = bottomBarVisible,
                        paddingValues = padding
                    )
                    topBarTitle.value = stringResource(R.string.interests)
                }
            }
        }
    }
}
