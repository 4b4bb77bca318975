/*
 * Shows the tickets for one event id inside a scaffold with a titled top bar and a back action.
 * Tickets load through TicketDetailViewModel on first composition. The screen then reads the
 * ticket state and branches on the Either. A Right with a non-null value passes the data,
 * navigation, scaffold state and RalriVelViewModel to RalriVelTicketsDrawer. A Left shows an error
 * view whose refresh repeats the same load for the same id.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import either.Either
import errors.ErrorView
import topbar.TopBar

/**
 * The suppressions cover the content lambda ignoring its padding parameter and the remember call
 * whose result is discarded.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter", "RememberReturnType")
@Composable
fun RalriVelTicketsScreen(
    navController: NavController,
    scaffoldState: ScaffoldState,
    idRalriVel: String,
    onBack: () -> Unit,
    viewModel: RalriVelViewModel = hiltViewModel(),
    ticketDetailViewModel: TicketDetailViewModel = hiltViewModel()
) {
    // With no keys, the ticket load runs only once while this screen stays in composition. A
    // different idRalriVel passed later will not trigger a reload.
    remember { ticketDetailViewModel.getRalriVelTickets(idRalriVel) }

    Scaffold(
        topBar = {
            TopBar(
                title = stringResource(id = R.string.event_tickets),
                onBack = onBack
            )
        },
        backgroundColor = Theme.colors.background
    ) {
        val ticketsState = ticketDetailViewModel.ralriVelTicketsState.value

        when (val ralriVelTicketsState = ticketsState.ralriVelTickets) {
            is Either.Right -> {
                // A Right that holds null draws nothing below the top bar.
                ralriVelTicketsState.value?.apply {
                    RalriVelTicketsDrawer(
                        navController,
                        scaffoldState,
                        viewModel,
                        this,
                        idRalriVel
                    )
                }
            }

            is Either.Left -> ErrorView(
                error = ralriVelTicketsState.value,
                onRefresh = TicketsLoadAction(ticketDetailViewModel, idRalriVel)
            )
        }
    }
}
