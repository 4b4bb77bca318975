/*
 * Lays out a team's stats tab as a full-width column with a header for the given team above a
 * video list. Each child is padded 32dp from the element above it.
 */
package bravemex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import teamstatsheader.TeamStatsHeader
import videolist.VideoList
import model.VideoItem

@Composable
fun TabStatsDrawer(
    teamId: String,
    onVideoClick: (videoItem: VideoItem) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 4.dp * 8),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        TeamStatsHeader(
            modifier = Modifier
                .padding(top = 4.dp * 8)
                .semantics {},
            teamId = teamId,
        )


        // The list gets no team id; only the click callback reaches it, passed on unchanged.
        VideoList(
            modifier = Modifier
                .padding(top = 4.dp * 8)
                .semantics {},
            onVideoClick = onVideoClick,
        )
    }


}
