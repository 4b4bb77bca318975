package app.video.allvideos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import analytics.DataLayerTracker
import app.common.ModelMappers
import app.listkeys.DistributionChannel
import app.page.MetadataCollection
import app.page.Module
import app.page.Preset
import app.ui.pagertabs.AdaptiveLayoutProvider
import app.ui.pagertabs.LayoutInfo
import app.video.allvideos.AllVideosViewModel.UiStateCategories
import data.mapper.concatenate
import kotlinx.coroutines.launch
import model.VideoItem

@Composable
fun AllVideosScreen(
    telemetry: DataLayerTracker,
    module: Module,
    preset: Preset?,
    viewModel: AllVideosViewModel = hiltViewModel(),
    showHeader: Boolean,
    metadataCollection: List<MetadataCollection>,
    onVideoClick: (VideoItem) -> Unit
) {

    val moduleConfig = module.moduleConfig
    // remember has no keys, so these values are computed once and later moduleConfig changes are
    // ignored.
    val distribution by remember {
        mutableStateOf(
            moduleConfig.distribution
                ?.let { distributionKey ->
                    // First channel whose key matches the configured value
                    DistributionChannel.values().firstOrNull { ks.q_2.T(it.key, distributionKey, false) }
                }
                ?: DistributionChannel.A_DISTRIBUTION
        )
    }
    val listCardKeyMode by remember {
        mutableStateOf(ModelMappers.findEnumByAlias(moduleConfig.listCardDesign))
    }

    val cardSize by remember {
        mutableStateOf(ModelMappers.findEnumByAlias(moduleConfig.featuredCardDesign))
    }

    val adaptiveLayout: LayoutInfo = AdaptiveLayoutProvider.currentLayoutInfo()
    val context = LocalContext.current
    // Without a preset, one paged list is shown with no category tabs.
    if (preset == null) {
        ShowVideoTabContent(
            context,
            telemetry,
            viewModel.loadPagedVideos(module.preset,null, metadataCollection),
            viewModel,
            module.preset,
            distribution=distribution,
            cardKeySize=cardSize,
            cardKeyGroup=listCardKeyMode,
            onVideoClick
        )
    } else {
        // Keyed on Unit, so this runs once per entry into composition, not when preset changes.
        LaunchedEffect(Unit) {
            val hideAllTab = preset.hideAllTab ?: false
            // Runs in viewModelScope, so loading carries on after this composable leaves
            // composition.
            viewModel.viewModelScope.launch {
                val rule = concatenate(preset)
                // Same concatenate(preset) key the drawer reads below, so it sees the loading
                // flag, then the result.
                viewModel.categoriesState[rule] =UiStateCategories(loading = true)
                 val categories=  viewModel.getTabsCategories.invoke(preset,context,hideAllTab)
                viewModel.categoriesState[rule] = UiStateCategories(
                    false,
                    categories
                )
            }
        }
        AllVideosDrawer(
            telemetry,
            preset = preset,
            distribution = distribution,
            cardKeySize=cardSize,
            cardKeyGroup=listCardKeyMode,
            adaptiveLayout=adaptiveLayout,
            viewModel,
            module.preset,
            viewModel.categoriesState[concatenate(preset)],
            showHeader,
            metadataCollection=metadataCollection
        ) { onVideoClick(it) }
    }
}
