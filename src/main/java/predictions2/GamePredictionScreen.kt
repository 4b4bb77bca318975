package predictions2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import com.weldaria.maker.repositories.remote.dto.predictions.PredictDto
import components.LoadingIndicator
import errors.ErrorView
import kotlinx.coroutines.launch
import predictions.Prediction
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType

@Composable
internal fun GamePredictionScreen(
    viewModel: PredictionsMatchViewModel = hiltViewModel(),
    onLegalBasesClick: (String) -> Unit,
    onLoginClick: () -> Unit,
    scaffoldState: ScaffoldState
) {

    // Holding a function reference rather than a snapshot means each uiState() call below re-reads
    // the view model's current state.
    val uiState = viewModel::uiState
    val error by viewModel.errorFlow.collectAsState()
    val success by viewModel.successFlow.collectAsState()
    // -1 means no prediction has been tapped yet; the login dialog stays hidden until an index
    // above -1 is stored here.
    val selectedPredicitionIndex = remember { mutableIntStateOf(-1) }

    // Keyed on Unit, so predictions load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPredictions()
    }

    // The error view is composed alongside the loader and list below, not in place of them; its
    // refresh repeats the initial load.
    uiState().error?.let {
        ErrorView(
            error = it,
            onRefresh = {
                viewModel.loadPredictions()
            }
        )
    }

    if (viewModel.isLoading.value) {
        LoadingIndicator()
    }

    val predictions = uiState().predictions

    // The lookup by id uses first, which throws NoSuchElementException if the id is missing from
    // viewModel.predictions, so callers must pass ids taken from that list.
    GamePredictionsListDrawer(
        viewModel = viewModel,
        predictions = predictions,
        onLegalBasesClick = onLegalBasesClick,
        onSendPrediction = { predictionId, prediction, index ->

            val selectedPrediction = viewModel.predictions.first { it.id == predictionId }

            // Restricted predictions ask anonymous users to log in instead of sending
            val enableUnregisteredPrediction =
                selectedPrediction.restrictedToRegisteredUsers && viewModel.session.userId.isEmpty() && viewModel.session.config.moreScreenConfig.showLogin

            if (enableUnregisteredPrediction) {

                // Both the flag and the stored index must be set for the dialog below to appear;
                // the index tells it which prediction's texts to show.
                viewModel.showLoginPrompt.value = true
                selectedPredicitionIndex.intValue = index

            } else {

                // Launched in the view model's scope rather than a composition scope, so the send
                // is not cancelled if this screen leaves composition.
                viewModel.viewModelScope.launch {
                    viewModel.sendPrediction(predictionId, prediction)
                }

                selectedPredicitionIndex.intValue = index
            }

        }
    )

    // For example, tapping a restricted prediction at position 2 while logged out sets the flag
    // and index 2, and the dialog reads that item's texts.
    if (viewModel.showLoginPrompt.value && selectedPredicitionIndex.intValue > -1) {
        Dialog(onDismissRequest = { viewModel.showLoginPrompt.value = false }) {
            val ctx = viewModel.uiState()
            // The index is a list position, so it must still be valid in the current predictions
            // list; a null list or null title throws here.
            val unregisteredTitle = ctx.predictions?.get(selectedPredicitionIndex.intValue)?.unregisteredTitle!!

            // A non-empty custom title such as "Join to vote" is shown as is; an empty one falls
            // back to the generic register string.
            val title = if (unregisteredTitle.isEmpty().not()) {
                unregisteredTitle
            } else {
                stringResource(id = R.string.predictions_register_me)
            }

            val unregisteredSubTitle = ctx.predictions?.get(selectedPredicitionIndex.intValue)?.unregisteredSubtitle!!

            val subtitle = if (unregisteredSubTitle.isEmpty()) {
                stringResource(id = R.string.predictions_restritected_content_subtitle)
            } else {
                unregisteredSubTitle
            }


            // With the close button hidden, the prompt closes by dismissing the dialog or through
            // the primary button, which also clears the prompt flag before handing off to
            // onLoginClick.
            PredictionsGenericWarning(
                isCloseButtonVisible = false,
                config = viewModel.session.config,
                drawableId = R.drawable.ic_lock_predictions,
                title = title,
                subtitle = subtitle,
                onPrimaryButtonClick = { viewModel.showLoginPrompt.value = false; onLoginClick() }
            )
        }
    }

    // Dismissing the snackbar resets showError on the view model; the success snackbar below
    // follows the same pattern with showSuccess.
    if (error) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = stringResource(id = R.string.error_prediction_text),
            actionLabel = SnackbarType.ERROR.getKey(),
            onDismiss = {
                viewModel.showError.value = false
            }
        )
    }

    if (success) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = stringResource(id = R.string.success_prediction_text),
            actionLabel = SnackbarType.SUCCESS.getKey(),
            onDismiss = {
                viewModel.showSuccess.value = false
            }
        )
    }

}

/**
 * Draws nothing while predictions is null; an empty list renders a single placeholder item instead
 * of rows.
 */
@Composable
fun GamePredictionsListDrawer(
    viewModel: PredictionsMatchViewModel,
    predictions: List<Prediction>?,
    onLegalBasesClick: (String) -> Unit,
    onSendPrediction: ((String, PredictDto, Int) -> Unit)
) {

    val scope = rememberCoroutineScope()

    val listState = rememberLazyListState()

    predictions?.let {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(
                vertical = ThemeHost.SpacingsLocal.current.size40
            )
        ) {
            // Each row receives its position so the send callback can report it back for the login
            // dialog.
            items(predictions.size) { index ->
                GamePredictionDrawer(predictions[index], index, onLegalBasesClick, onSendPrediction)
            }

            if (predictions.isEmpty()) {
                item {
                    GamePredictionScreenSingletons.`lambda-1`(this)
                }
            }
        }

        // Scroll to the currently selected prediction
        LaunchedEffect("scroll") {
            // animateScrollToItem suspends, so it runs in a coroutine; the constant key means this
            // effect starts once when the list first appears and does not rerun when predictions
            // change.
            scope.launch {
                // Defaults to the top: with ids [a, b, c] and b selected it scrolls to 1, and with
                // no match it stays at 0; if ids repeat, the last match wins.
                var index = 0
                predictions.forEachIndexed { i, prediction ->
                    if (prediction.id == viewModel.selectedPredictionId.value) {
                        index = i
                    }
                }
                listState.animateScrollToItem(index)
            }
        }
    }

}
