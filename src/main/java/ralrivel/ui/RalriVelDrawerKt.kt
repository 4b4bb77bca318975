/*
 * Draws the RalriVel list screen: a paged list of RalriVel rows, an empty view when there are
 * none, a loading indicator during refresh, and a bottom bar with a button that starts a new
 * RalriVel. A snackbar reports download errors through the view model's showErrorDialog and
 * errorMessage flows, and dismissing it resets both. The view model also supplies the download
 * state that enables the button. The navigation controller, view model, telemetry and click
 * callbacks are handed unchanged to every row.
 */
package ralrivel.ui

import app.theme.surfaceColor
import app.theme.secondaryTextColor
import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import analytics.DataLayerTracker
import com.weldaria.maker.common.R
import components.ActionButton
import components.LoadingIndicator
import snackbar.ShowSnackbarMessage
import ralrivel.model.RalriVel
import com.weldaria.styles.ui.theme.Theme

@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun RalriVelDrawer(
    navController: NavController,
    scaffoldState: ScaffoldState,
    viewModel: RalriVelViewModel,
    items: LazyPagingItems<RalriVel>?,
    onClickNewRalriVel: () -> Unit,
    onClickEditRalriVel: (passId: String) -> Unit,
    onClickEditPersonalData: (passId: String) -> Unit,
    onClickRalriVelTickets: (passId: String) -> Unit,
    telemetry: DataLayerTracker
) {

    // importLoading holds the showErrorDialog flag; collecting both flows as state makes the
    // drawer recompose whenever the flag or the message changes.
    val importLoading = viewModel.showErrorDialog.collectAsState().value
    val errorMessage = viewModel.errorMessage.collectAsState().value

    // The snackbar shows for as long as showErrorDialog is true (a failed download). Dismissing it
    // clears errorMessage and sets showErrorDialog back to false, so it does not show again until the
    // flag is set once more. When errorMessage is empty, the generic download error text is
    // shown instead.
    if (importLoading) {
        ShowSnackbarMessage(
            scaffoldState = scaffoldState,
            message = errorMessage.ifEmpty { stringResource(R.string.dp_error_download) },
            onDismiss = {
                viewModel.errorMessage.value = ""
                viewModel.showErrorDialog.value = false
            })
    }
    // When items is null nothing below is drawn, not even the new-item button; only the snackbar
    // can still appear.
    items?.let { itemList ->
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The indicator is drawn above the content, not in place of it, so during a refresh
            // with zero items it shows together with the empty view.
            if (itemList.loadState.refresh is LoadState.Loading) LoadingIndicator()
            if (itemList.itemCount == 0) {
                // weight(1f) gives the empty view, like the list below, all the height left in the
                // column, which keeps the button bar at the bottom.
                DisplayEmptyView(modifier = Modifier.weight(1f))
            } else {
                LazyColumn(modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .weight(1f)) {
                    // A RalriVelDrawerItem is built for each index with the same list, controller,
                    // view model, callbacks and telemetry, and invoke(index) draws that row.
                    items(itemList.itemCount) { index ->
                        with(RalriVelDrawerItem(
                            itemList,
                            navController,
                            viewModel,
                            onClickEditRalriVel,
                            onClickEditPersonalData,
                            onClickRalriVelTickets,
                            telemetry)) { invoke(index) }
                    }
                }
            }
            // The button bar is drawn after the content whether the list is empty or not.
            DisplayButtonNewRalriVel(viewModel, onClickNewRalriVel)
        }
    }
}

@Composable
fun DisplayButtonNewRalriVel(
    viewModel: RalriVelViewModel,
    onClickNewRalriVel: () -> Unit
) {
    // The divider separates the list area from the button bar beneath it.
    Divider(color = Theme.colors.divider)
    Box(
        modifier = Modifier
            .background(surfaceColor())
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The button is enabled only while downloadRalriVelState is not loading.
        val buttonDisabled = !viewModel.downloadRalriVelState.value.loading
        ActionButton(
            onClick = { onClickNewRalriVel() },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth()
                .height(48.dp),
            enabled = buttonDisabled
        ) {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_add),
                tint = MaterialTheme.colorScheme.onPrimary,
                modifier = Modifier.size(24.dp),
                contentDescription = "")
        }
    }
}
