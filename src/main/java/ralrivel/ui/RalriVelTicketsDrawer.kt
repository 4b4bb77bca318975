/*
 * Renders the ticket drawer from view model state and the given ticket list. It collects the view
 * model's error flag and error message as Compose state. While the flag is true, it shows a
 * snackbar built from that message. Below the snackbar logic, a full-size column holds either an
 * empty view or a lazy list with one ticket element per entry. Each ticket element receives the
 * nav controller and the shared ralriVelId.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import ralrivel.model.RalriVelTicketList
import snackbar.ShowSnackbarMessage

/**
 * Shows an error snackbar while showErrorDialog is true (a failed download), then the ticket list or an empty view.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun RalriVelTicketsDrawer(
    navController: NavController,
    scaffoldState: ScaffoldState,
    ralriVelViewModel: RalriVelViewModel,
    ralriVelTicketsList: RalriVelTicketList,
    ralriVelId: String,
) {
    // Collecting both flows as state makes any change from the view model recompose this drawer.
    val ticketDetailState = ralriVelViewModel.showErrorDialog.collectAsState()
    val selectedTicket = ralriVelViewModel.errorMessage.collectAsState()

    if (ticketDetailState.value) {
        // Falls back to the generic download error when no message is set
        val message = selectedTicket.value.run {
            ifEmpty {
                stringResource(R.string.dp_error_download)
            }
        }
        ShowSnackbarMessage(scaffoldState, message) {
            // Clearing both fields in the callback ends this branch on the next recomposition. A
            // later error with no text of its own then falls back to the generic download string
            // again.
            ralriVelViewModel.errorMessage.value = ""
            ralriVelViewModel.showErrorDialog.value = false
        }
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both branches take weight 1f, so whichever view is chosen fills the column's remaining
        // height.
        if (ralriVelTicketsList.data.isEmpty()) {
            DisplayEmptyView(Modifier.weight(weight = 1f))
        } else {
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .weight(weight = 1f)) {
                items(ralriVelTicketsList.data.size) { index ->
                    RalriVelTicketElement(
                        navController,
                        ralriVelTicketsList.data[index],
                        ralriVelId
                    )
                    // A 12dp spacer follows every row, including the last one.
                    Spacer(modifier = Modifier.padding(top = 12.dp))
                }
            }
        }
    }
}
