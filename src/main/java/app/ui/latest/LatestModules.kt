package app.ui.latest

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.listkeys.CardKeyGroup
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.page.ModuleEmptyStateView
import app.repositories.ErrorResult
import app.theme.ThemeAccessors
import components.LoadingIndicator
import data.mapper.concatenate
import either.Either
import errors.ContentErrorType
import errors.EmptyResultCode
import gallery.ui.variantb.GalleryVariantB
import model.Gallery
import model.VideoItem
import moduleheader.ModuleHeaderFooter
import modules.ModuleStatus
import tb.GalleryViewModel
import uc.VideoViewModel
import video.ui.VideoHighlightedNoColor

/**
 * The latest-video module: the module's header, then the newest videos its preset asks for in a row
 * of cards; a tap opens the video. No videos shows the module's empty state (or hides the module).
 */
@Composable
fun LatestVideoModule(
    isEnabled: Boolean,
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onEmptyButtonClick: () -> Unit,
    onItemClick: (VideoItem) -> Unit,
    viewModel: VideoViewModel = hiltViewModel(),
) {
    LaunchedEffect(module.preset.concatenate()) { viewModel.loadVideos(module.preset) }
    val state = viewModel.videosStates[module.preset.concatenate()]
    LatestRow(module, gridConfig, isErrorOrEmpty, onButtonClickHandler, onEmptyButtonClick,
        state?.loading == true, state?.videos, EmptyResultCode.LATEST_VIDEOS.message()) { video ->
        VideoHighlightedNoColor(video, CardKeyGroup.A, onItemClick, modifier = Modifier.width(300.dp))
    }
}

/**
 * The latest-gallery module: the module's header, then the newest galleries its preset asks for in
 * a row of cards; a tap opens the gallery. No galleries shows the module's empty state (or hides it).
 */
@Composable
fun LatestGalleryModule(
    isEnabled: Boolean,
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onItemClick: (Gallery) -> Unit,
    onEmptyButtonClick: () -> Unit,
    viewModel: GalleryViewModel = hiltViewModel(),
) {
    LaunchedEffect(module.preset.concatenate()) { viewModel.loadGalleries(module.preset) }
    val state = viewModel.uiStates[module.preset.concatenate()]
    LatestRow(module, gridConfig, isErrorOrEmpty, onButtonClickHandler, onEmptyButtonClick,
        state?.loading == true, state?.galleries, ContentErrorType.LATEST_GALLERIES.code) { gallery ->
        GalleryVariantB(gallery, modifier = Modifier.width(282.dp), 282.dp, 1f, onClick = onItemClick)
    }
}

/**
 * The header and a row of [result]'s items. The error whose message is [emptyCode] (the repository's
 * "nothing found") counts as an empty list; any other error marks the header as failed.
 */
@Composable
private fun <T> LatestRow(
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    onEmptyButtonClick: () -> Unit,
    loading: Boolean,
    result: Either<ErrorResult, List<T>?>?,
    emptyCode: String,
    card: @Composable (T) -> Unit,
) {
    var hasContent by remember { mutableStateOf(true) }
    var showError by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.Top) {
        ModuleHeaderFooter(
            moduleHeaderModel = module.moduleHeaderModel,
            buttonAction = onButtonClickHandler,
            showContent = hasContent,
            isVisible = showError,
            onStatusChange = isErrorOrEmpty,
            gridConfig = gridConfig
        ) {
            val items = when (result) {
                is Either.Right -> result.value
                is Either.Left -> if (result.value.message == emptyCode) emptyList() else null.also { showError = true }
                null -> null
            }
            when {
                items == null -> Unit
                items.isNotEmpty() -> LazyRow(
                    contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.small),
                    horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
                ) { items(items) { card(it) } }
                else -> module.state?.empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyButtonClick) }
                    ?: run { hasContent = false }
            }
            if (loading) LoadingIndicator()
        }
    }
}
