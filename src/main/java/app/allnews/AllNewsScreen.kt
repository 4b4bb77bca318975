/*
 * Shows the all-news section in one of two ways. With a preset, it starts a one-time load of that
 * preset's tab categories into the view model and shows the drawer, which reads that per-tab
 * category state. Without a preset, it shows a single paged news list for the module's preset. The
 * featured and list card designs come from the module config and go to whichever view is shown.
 */
package app.allnews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import news.NewsItem
import analytics.DataLayerTracker
import app.mapping.findByAliases
import data.mapper.concatenate
import app.page.Module
import app.page.MetadataCollection
import app.page.Preset
import app.ui.pagertabs.currentLayoutInfo
import kotlinx.coroutines.launch

@Composable
fun AllNewsScreen(
    telemetry: DataLayerTracker,
    module: Module,
    viewModel: AllNewsViewModel = hiltViewModel(),
    preset: Preset?,
    isDrawerOpen: Boolean,
    metadataCollection: List<MetadataCollection>,
    onClick: (NewsItem, Boolean) -> Unit,
) {
    val layoutInfo = currentLayoutInfo()
    val config = module.moduleConfig
    // remember has no key, so both designs are resolved from the config on first composition and
    // kept, even if the module config later changes.
    val featuredDesign = remember { mutableStateOf(findByAliases(config.featuredCardDesign)) }
    val cardDesign = remember { mutableStateOf(findByAliases(config.listCardDesign)) }

    val context = LocalContext.current

    if (preset != null) {
        LaunchedEffect(Unit) {
            // A null hideAllTab counts as false, so no forced refresh.
            val forceRefresh = preset.hideAllTab ?: false
            // The load runs in viewModelScope rather than the effect's scope, so it keeps going
            // after this composable leaves composition.
            viewModel.viewModelScope.launch {
                TabsCategoriesLoader(viewModel, preset, context, forceRefresh).load()
            }
        }

        // The drawer's categoriesState uses the same preset.concatenate() key that
        // TabsCategoriesLoader writes, so it shows loading and then the result.
        AllNewsDrawer(
            telemetry = telemetry,
            tabsConfig = preset,
            categoriesState = viewModel.categoriesByTab[preset.concatenate()],
            viewModel = viewModel,
            preset = module.preset,
            pagerState = layoutInfo,
            featuredVariant = featuredDesign.value,
            listVariant = cardDesign.value,
            enabled = isDrawerOpen,
            metadataCollection = metadataCollection,
            onClick = onClick
        )
    } else {
        // The alias passed is null, so any paging error for this list is stored under
        // preset.concatenate() alone.
        ShowNewsTabContent(
            context = context,
            telemetry = telemetry,
            viewModel = viewModel,
            preset = module.preset,
            newsState = viewModel.getPagedNews(module.preset, null, metadataCollection),
            featuredVariant = featuredDesign.value,
            listVariant = cardDesign.value,
            onClick = onClick
        )
    }
}
