/*
 * Loads the interests once when the screen enters composition and then draws one state from the
 * view model's two holders: a spinner while loading or saving, an error view with a retry, or the
 * interests with a save button. A failed save adds a snackbar; a successful one runs
 * popBackStackAction.
 */
package app.favourites

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.backgroundColor
import com.weldaria.maker.common.R
import components.ActionButton
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import onboarding.OnboardingItemsStep
import snackbar.ShowSnackbarMessage
import topbar.TopBar

/**
 * The interests screen (route `interests`), written plain: the interests offered, each ticked as the
 * user saved it, and a save that goes back once the choice is stored.
 */
@Composable
fun FavouritesScreen(
    scaffoldState: ScaffoldState,
    inputParams: Any? = null,
    popBackStackAction: () -> Unit,
    viewModel: InterestsViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Unit as the key runs the load once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.getInterests(context) }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { TopBar(title = stringResource(R.string.interests), onBack = popBackStackAction) },
        backgroundColor = backgroundColor(),
    ) { padding ->
        val state = viewModel.interestsState.value
        val interests = state.interests
        // Loading is checked first, so a stale list or error is never drawn during a reload or a
        // save. Before the first load starts, interests is null and no branch matches, so the body
        // stays empty.
        when {
            state.loading || viewModel.saveInterestState.value.loading -> LoadingIndicator()
            // The retry goes through getInterests again, which sets loading and so brings the
            // spinner back.
            interests is Either.Left -> ErrorView(interests.value) { viewModel.getInterests(context) }
            interests is Either.Right -> Column(Modifier.padding(padding).fillMaxSize()) {
                // Weight 1 gives the items all the height the button leaves, which keeps the
                // button at the bottom.
                Box(Modifier.weight(1f)) {
                    OnboardingItemsStep(items = interests.value, selectedState = null, paddingValues = PaddingValues())
                }
                // Sends the same list object that was handed to the items step.
                ActionButton(
                    onClick = { viewModel.saveInterests(interests.value, popBackStackAction) },
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp).height(48.dp).fillMaxWidth(),
                ) { Text(stringResource(R.string.save_changes)) }
            }
        }
        // Kept outside the when, so the error also shows above the list. saved stays Left until
        // the next save replaces the state.
        if (viewModel.saveInterestState.value.saved is Either.Left) {
            ShowSnackbarMessage(scaffoldState = scaffoldState, message = stringResource(R.string.save_interests_error))
        }
    }
}
