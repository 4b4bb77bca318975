package velrarex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.gallery2.GalleryListCardVariant
import app.theme.ThemeAccessors
import gallery.ui.variantb.GalleryVariantB
import kotlinx.coroutines.flow.Flow
import model.Gallery

/** The galleries list's grid. */
object JsCallbacks {

    /**
     * The paged galleries two to a row, each a gallery card (the tree holds only the B card, drawn for
     * every variant); a tap hands the gallery to [onClick]. A screen height bounds the grid, which a
     * page draws inside its scrolling column.
     */
    @Composable
    fun galleryGrid(
        viewModel: VelraRexViewModel,
        galleryState: Flow<PagingData<Gallery>>,
        variant: GalleryListCardVariant,
        onClick: (Gallery) -> Unit,
    ) {
        val galleries = galleryState.collectAsLazyPagingItems()
        val spacing = ThemeAccessors.spacings.medium
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.height(LocalConfiguration.current.screenHeightDp.dp),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing),
        ) {
            items(galleries.itemCount) { index ->
                galleries[index]?.let { GalleryVariantB(it, Modifier.fillMaxWidth(), null, 1f, onClick) }
            }
        }
    }
}
