/*
 * Picks the match-center screen from the match's status code: preview, live or post. Each branch
 * builds its tabs from that phase's tab keys and turns the initial tab name into an index for the
 * same phase. It then hands on the match, source and click callbacks.
 */
package football.gamedetail.header

import androidx.compose.runtime.Composable
import app.gamedetail.post.PostScreen
import gamedetail.live.LiveScreen
import game.GameDetail
import matchtabs.MatchPhase
import matchtabs.tabIndexFor
import matchtabs.tabsFor
import ui.games.isLiveStatus
import ui.games.isPendingStatus
import ui.games.isPostStatus
import ui.games.isPreviewStatus
import ui.gamedetail.preview.PreviewScreen

@Composable
fun ShowContentMatchCenter(
    match: GameDetail,
    source: String,
    initialTab: String,
    onAllCompetitionsClick: () -> Unit,
    onClickRelatedContent: (String, String) -> Unit,
    onLoginClick: () -> Unit
) {
    val status = match.status.code
    // The branches are tried in order, so a code that matches more than one helper goes to the
    // first match. A code that matches none draws nothing.
    when {
        // Pending and preview share the preview screen. That screen gets only the all-competitions
        // callback, not the related-content or login callbacks.
        isPendingStatus(status) || isPreviewStatus(status) ->
            PreviewScreen(
                tabsFor(MatchPhase.PREVIEW.tabKeys()),
                match,
                tabIndexFor(MatchPhase.PREVIEW, initialTab),
                source,
                onAllCompetitionsClick
            )
        isLiveStatus(status) ->
            LiveScreen(
                tabsFor(MatchPhase.LIVE.tabKeys()),
                source,
                match,
                tabIndexFor(MatchPhase.LIVE, initialTab),
                onAllCompetitionsClick,
                onClickRelatedContent,
                onLoginClick
            )
        isPostStatus(status) -> {

            PostScreen(
                tabsFor(MatchPhase.POST.tabKeys()),
                source,
                match,
                tabIndexFor(MatchPhase.POST, initialTab),
                onAllCompetitionsClick,
                onClickRelatedContent = onClickRelatedContent,
                onLoginRegisterClick = onLoginClick
            )
        }
        else -> {}
    }
}
