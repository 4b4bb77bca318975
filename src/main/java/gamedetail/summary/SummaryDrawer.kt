/*
 * Summary tab: on first showing a match and source, it loads the events, looks up the venue and
 * starts polling through SummaryDrawerPollCoroutine. It then draws from the view model's uiState
 * and venueName. The polling flag starts from whether the match's status code counts as live.
 */
package gamedetail.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import components.LoadingIndicator
import either.Either
import game.GameDetail
import ui.games.isLiveStatus

/**
 * The summary tab: the match's events (minute, kind, player) and its venue, loaded by
 * [SummaryViewModel]; while the match is live the events reload every 40 seconds.
 */
@Composable
fun SummaryDrawer(
    source: String,
    match: GameDetail,
    onClickRelatedContent: (String, String) -> Unit,
    onLoginRegisterClick: () -> Unit,
    viewModel: SummaryViewModel = hiltViewModel(),
) {
    // remember has no key, so the flag is set once when this enters composition; a later status
    // change on the same match does not reset it.
    val polling = remember { mutableStateOf(isLiveStatus(match.status.code)) }
    // Restarted only when the match id or source changes; the three calls run in this order inside
    // it.
    LaunchedEffect(match.id, source) {
        viewModel.GetEventsMatchCoroutine(loading = true, source = source)
        viewModel.GetVenueIdsCoroutine(match)
        SummaryDrawerPollCoroutine(viewModel, source, polling)
    }
    val state = viewModel.uiState.value
    Column(Modifier.fillMaxWidth()) {
        // The indicator sits above any events already shown.
        if (state.loading) LoadingIndicator()
        (state.eventsMatch as? Either.Right)?.value?.data?.forEach { event ->
            Text(
                "${event.minute}' ${event.type.name} ${event.player.name}",
                Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.body30,
            )
        }
        // The venue line appears only once the lookup has filled venueName.
        if (viewModel.venueName.isNotEmpty()) {
            Text(
                viewModel.venueName,
                Modifier.padding(16.dp),
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.body20,
            )
        }
    }
}
