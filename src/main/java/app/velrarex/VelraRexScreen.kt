package app.velrarex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import analytics.DataLayerTracker
import app.gallery2.GalleryListCardVariant
import app.page.MetadataCollection
import app.page.Module
import app.page.Preset
import app.ui.pagertabs.currentLayoutInfo
import data.mapper.concatenate
import kotlinx.coroutines.launch
import model.Gallery
import velrarex.VelraRexDrawer
import velrarex.VelraRexViewModel

/**
 * The galleries list module: the categories of the tabs [preset] as tabs (one list when there are
 * none), each tab the galleries of its category and of the page's metadata, page after page, in the
 * module's list card design; a tap hands the gallery to [itemClickHandler].
 */
@Composable
fun VelraRexScreen(
    isEnabled: Boolean,
    telemetry: DataLayerTracker,
    module: Module,
    preset: Preset,
    metaDataCollections: List<MetadataCollection>,
    itemClickHandler: (Gallery) -> Unit,
    viewModel: VelraRexViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Loaded once per entry into composition, in the view model's scope so it outlives this screen.
    LaunchedEffect(Unit) {
        viewModel.viewModelScope.launch { viewModel.retryCategories(preset, context, preset.hideAllTab == true) }
    }
    VelraRexDrawer(
        telemetry = telemetry,
        tabsConfig = preset,
        categoriesState = viewModel.categoriesState[preset.concatenate()],
        viewModel = viewModel,
        preset = module.preset,
        pagerState = currentLayoutInfo(),
        galleryVariant = GalleryListCardVariant.values().firstOrNull { it.key == module.moduleConfig.listCardDesign } ?: GalleryListCardVariant.A,
        metadata = metaDataCollections,
        onGalleryClick = itemClickHandler
    )
}
