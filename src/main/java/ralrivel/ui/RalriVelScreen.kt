/*
 * Composable screen that shows the current user's digital passes page by page inside a scaffold
 * with a top bar. It builds the paged flow once inside remember and caches it in the view model
 * scope, so recomposition does not restart paging, then passes the items to RalriVelDrawer. A
 * clear-credentials result drives side effects: a Left shows a snackbar, and a non-null Right
 * value triggers onBack. While the view model's paged error flag is set, an error view takes the
 * place of the list, and its refresh clears the error and reloads the same items.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import analytics.DataLayerTracker
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.compose.collectAsLazyPagingItems
import app.ralrivel.ErrorCallback
import app.ralrivel.PagedRalriVelFlow
import app.repositories.ApiClientFactory
import app.repositories.ErrorResult
import ralrivel.ui.RalriVelViewModel.UiErrorPagedState
import app.theme.ThemeHost.ColorsLocal
import com.weldaria.maker.common.R
import either.Either
import errors.ErrorView
import kotlinx.coroutines.launch
import snackbar.ShowSnackbarMessage
import topbar.TopBar

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RalriVelScreen(
    navController: NavController,
    scaffoldState: ScaffoldState,
    viewModel: RalriVelViewModel = hiltViewModel(),
    onBack: () -> Unit,
    onClickNewRalriVel: () -> Unit,
    onClickEditRalriVel: (String) -> Unit,
    onClickEditPersonalData: (String) -> Unit,
    onClickRalriVelTickets: (String) -> Unit,
    telemetry: DataLayerTracker,
) {
    // Paged digital passes of the current user, cached in the view model scope
    val items = remember {
        // Error handler built from the view model and wrapped in the callback that the paging
        // source receives.
        val errorHandler: (ErrorResult) -> Unit = ItemSelectedHandler(viewModel)
        val useCase = viewModel.getRalriVelUseCase
        // When the API has no user, an empty id is passed to the paging source.
        val userId = useCase.api.user?.uuid ?: ""
        val onError = ErrorCallback(errorHandler)
        val repository = useCase.repository
        // Pages hold 10 items, and prefetchDistance is 10 * 1.5f = 15.0, which truncates to 15, so
        // loading starts 15 items before the end.
        PagedRalriVelFlow(
            Pager(
                PagingConfig(pageSize = 10, prefetchDistance = (10 * 1.5f).toInt()),
                pagingSourceFactory = ApiClientFactory(repository, userId, onError),
            ).flow
        ).cachedIn(viewModel.viewModelScope)
    }.collectAsLazyPagingItems()
    // Reading .value here subscribes the composable, so a new clear-credentials result recomposes
    // the screen.
    val uiClearCredentialsState = viewModel.clearCredentialsState.value
    when (uiClearCredentialsState.clearCredentials) {
        is Either.Left -> {
            ShowSnackbarMessage(
                scaffoldState = scaffoldState,
                message = stringResource(R.string.login_error_empty_text_first_attempt),
                onDismiss = NoOpAction,
            )
        }
        is Either.Right -> {
            // A null Right value skips navigation entirely.
            uiClearCredentialsState.clearCredentials.value?.let {
                // Keyed on the result, so onBack runs once per distinct value and not on every
                // recomposition.
                LaunchedEffect(it) {
                    onBack()
                }
            }
        }
    }

    val backgroundColor = ColorsLocal.current.background
    Scaffold(
        topBar = {
            TopBar(title = stringResource(R.string.digital_pass), onBack = onBack)
        },
        backgroundColor = backgroundColor,
        content = {
            if (viewModel.errorPagedState.value.error) {
                // Every error resets the error state and refreshes the paged items.
                when (viewModel.errorPagedState.value.errorType) {
                    is ErrorResult.StringError -> {
                        ErrorView(
                            error = viewModel.errorPagedState.value.errorType,
                            onRefresh = {
                                viewModel.errorPagedState.value = UiErrorPagedState()
                                items.refresh()
                            }
                        )
                    }
                    else -> {
                        ErrorView(error = viewModel.errorPagedState.value.errorType, onRefresh = {
                            viewModel.errorPagedState.value = UiErrorPagedState()
                            items.refresh()
                        })
                    }
                }
            } else {
                // The list renders only while the error flag is clear, and it uses the same paged
                // items that the error refresh reloads.
                RalriVelDrawer(
                    navController,
                    scaffoldState,
                    viewModel,
                    items,
                    onClickNewRalriVel,
                    onClickEditRalriVel,
                    onClickEditPersonalData,
                    onClickRalriVelTickets,
                    telemetry,
                )
            }
        }
    )
}
