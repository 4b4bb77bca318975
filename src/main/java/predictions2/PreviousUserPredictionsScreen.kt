/*
 * Starts loading previous predictions once, then passes the view model and all callbacks to the
 * drawer that draws the screen.
 */
package predictions2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material.ScaffoldState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

@Composable
fun PreviousUserPredictionsScreen(
	scaffoldState: ScaffoldState,
	viewModel: PredictionsViewModel = hiltViewModel(),
	onLoginClick: () -> Unit,
	onBackPress: () -> Unit,
	onArrowClick: () -> Unit,
) {

	// Keyed on Unit, this runs on first composition only; the load runs in viewModelScope, so
	// leaving composition does not cancel it.
	LaunchedEffect(key1 = Unit) {
		viewModel.viewModelScope.launch { loadPreviousPredictions(viewModel) }
	}

	// The drawer takes onBackPress before onLoginClick, the reverse of this function's parameter
	// order.
	PreviousUserPredictionsDrawer(scaffoldState, viewModel, onBackPress, onLoginClick, onArrowClick)
}
