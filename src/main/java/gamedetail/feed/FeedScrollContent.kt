/*
 * Feed tab: when the match id or source changes, it asks FeedViewModel to load the commentary,
 * then lists each comment from the view model's state. A loading indicator sits above the list
 * while a load runs.
 */
package gamedetail.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.ThemeAccessors
import comments.FeedViewModel
import comments.commentsMatchContinuation
import components.LoadingIndicator
import either.Either
import game.GameDetail

/** The feed tab: the match's live commentary (time and text of each line), loaded by [FeedViewModel]. */
@Composable
fun FeedScrollContent(
    source: String,
    match: GameDetail,
    viewModel: FeedViewModel = hiltViewModel(),
) {
    // Keyed on the match id and source, so the load starts again only when one of them changes,
    // not on every recomposition.
    LaunchedEffect(match.id, source) {
        viewModel.commentsMatchContinuation(loading = true, matchId = source)
    }
    // The state is read during composition, so each new state redraws the list. A Left or a
    // missing page shows no lines and no error text.
    val state = viewModel.state.value
    Column(Modifier.fillMaxWidth()) {
        // The indicator is drawn above any lines already loaded, not in place of them.
        if (state.loading) LoadingIndicator()
        (state.commentsMatch as? Either.Right)?.value?.data?.forEach { comment ->
            Text(
                "${comment.time} ${comment.content}",
                Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                color = ThemeAccessors.colors.text.primary,
                style = ThemeAccessors.typography.body30,
            )
        }
    }
}
