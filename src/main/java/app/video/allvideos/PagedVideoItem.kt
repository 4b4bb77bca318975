/*
 * Shows the paged video at the given index as a highlighted card. Reading items[index] also lets
 * the paging library load pages near that index.
 */
package app.video.allvideos

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.listkeys.CardKeyGroup
import model.VideoItem
import video.ui.VideoHighlightedNoColor

@Composable
fun PagedVideoItem(
    index: Int,
    items: LazyPagingItems<VideoItem>,
    layoutMode: CardKeyGroup,
    onVideoClick: (VideoItem) -> Unit,
) {
    VideoHighlightedNoColor(
        items[index]!!,
        layoutMode,
        onClick = onVideoClick
    )


}
