/*
 * Chooses the regular card style for a paged video from its card group. Group A uses
 * VideoRegularA, and every other group uses VideoRegularB.
 */
package app.video.allvideos

import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems
import app.listkeys.CardKeyGroup
import model.VideoItem
import video.ui.VideoRegularA
import video.ui.VideoRegularB

@Composable
fun PagedVideoItemList(
    index: Int,
    items: LazyPagingItems<VideoItem>,
    layoutMode: CardKeyGroup,
    onVideoClick: (VideoItem) -> Unit,
) {
    // Any value besides A, including groups added later, falls through to the B layout.
    when (layoutMode) {
        CardKeyGroup.A -> {
            VideoRegularA(
                video = items[index]!!,
                onClick = onVideoClick
            )
        }
        else -> {
            VideoRegularB(
                video = items[index]!!,
                onClick = onVideoClick
            )
        }
    }
}
