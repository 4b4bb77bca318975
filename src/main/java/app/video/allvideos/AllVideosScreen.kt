/*
 * Renders a module's videos either as one paged list, when no preset is given, or as a tabbed
 * drawer when one is. In the tabbed case the category tabs are fetched once through the view model
 * and written into its categoriesState map under preset.concatenate(). The drawer then reads that
 * entry back, so it first sees a loading state and recomposes when the result arrives.
 * Distribution and card variants come from the module config and are remembered across
 * recompositions.
 */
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
import app.common.findEnumByAlias
import app.listkeys.DistributionChannel
import app.page.MetadataCollection
import app.page.Module
import app.page.Preset
import app.ui.pagertabs.AdaptiveLayoutInfo
import app.ui.pagertabs.currentLayoutInfo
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
    // Computed on first composition and kept. It falls back to A_DISTRIBUTION when the config has
    // no distribution value, or when no channel key matches it exactly, since the comparison is
    // case-sensitive.
    val distribution by remember {
        mutableStateOf(
            moduleConfig.distribution
                ?.let { distributionKey ->
                    // First channel whose key matches the configured value
                    DistributionChannel.values().firstOrNull { it.key.equals(distributionKey, ignoreCase = false) }
                }
                ?: DistributionChannel.A_DISTRIBUTION
        )
    }
    // Remembered without keys, like distribution, so it is resolved from the config only once.
    val listCardKeyMode by remember {
        mutableStateOf(moduleConfig.listCardDesign.findEnumByAlias())
    }

    val cardSize by remember {
        mutableStateOf(moduleConfig.featuredCardDesign.findEnumByAlias())
    }

    val adaptiveLayout: AdaptiveLayoutInfo = currentLayoutInfo()
    val context = LocalContext.current
    // A null preset means no tabs. The list loads module.preset with a null page token, so any
    // paging error is stored under module.preset.concatenate() alone.
    if (preset == null) {
        ShowVideoTabContent(
            context,
            telemetry,
            viewModel.loadPagedVideos(module.preset,null, metadataCollection),
            viewModel,
            module.preset,
            distribution=distribution,
            variantFeatured=cardSize,
            variantList=listCardKeyMode,
            onClick = onVideoClick
        )
    } else {
        // Keyed on Unit, so the effect runs once when this branch enters composition. The fetch
        // runs in viewModelScope, so it can finish even if this composable leaves.
        LaunchedEffect(Unit) {
            val hideAllTab = preset.hideAllTab ?: false
            viewModel.viewModelScope.launch {
                val rule = preset.concatenate()
                // The loading entry is written before the use case is called, so the drawer shows
                // loading instead of a missing entry while categories are fetched.
                viewModel.categoriesState[rule] =UiStateCategories(loading = true)
                 val categories=  viewModel.getTabsCategories.invoke(preset,context,hideAllTab)
                viewModel.categoriesState[rule] = UiStateCategories(
                    false,
                    categories
                )
            }
        }
        // categoriesUiState can be null on the first frame, before the effect has written an entry
        // for this preset's key.
        AllVideosDrawer(
            telemetry,
            tabsConfig = preset,
            distribution = distribution,
            variantFeatured=cardSize,
            variantList=listCardKeyMode,
            pagerState=adaptiveLayout,
            allVideosViewModel = viewModel,
            preset = module.preset,
            categoriesUiState = viewModel.categoriesState[preset.concatenate()],
            showErrorPrompt = showHeader,
            metadataCollection=metadataCollection
        ) { onVideoClick(it) }
    }
}
