/*
 * Shows a titled, horizontally scrolling row of gallery cards for a stadium, backed by
 * RelatedGalleriesHorizontalViewModel. It asks the view model to load once, then redraws from its
 * galleriesState. A non-empty list shows the module title above one card per gallery. An empty
 * list reports EmptyStatus and a null state reports ErrorStatus through isErrorOrEmptyModule, so
 * the caller decides what to show in those cases.
 */
package app.gallery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.page.Module
import modules.ModuleStatus
import app.theme.ThemeAccessors
import gallery.ui.variantb.GalleryVariantB

@Composable
internal fun RelatedGalleriesHorizontalSlider(
    stadiumId: String,
    module: Module,
    viewModel: RelatedGalleriesHorizontalViewModel = hiltViewModel(),
    onGalleryClick: (galleryId: String) -> Unit,
    isErrorOrEmptyModule: (ModuleStatus?) -> Unit,
) {

    // Keyed on a constant, so the load starts once when this enters composition and is not
    // restarted on recomposition.
    LaunchedEffect(null) {
        viewModel.getGalleries(stadiumId)
    }

    // Reading galleriesState.value here subscribes this composable, so it recomposes whenever the
    // view model writes a new list or null.
    viewModel.galleriesState.value?.let { galleries ->
        val screenWidth = LocalConfiguration.current.screenWidthDp
        // Example: on a 400dp-wide screen a single gallery gets a 368dp card, while two or more
        // get 300dp cards each.
        val cardWidth = if (galleries.size == 1) screenWidth * 0.92f else screenWidth * 0.75f

        if (galleries.isNotEmpty()) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    modifier = Modifier
                        .padding(ThemeAccessors.spacings.large),
                    text = module.info.title,
                    style = ThemeAccessors.typography.title30,
                    color = LocalContentColor.current,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                LazyRow(
                    contentPadding = PaddingValues(
                        horizontal = ThemeAccessors.spacings.medium,
                    ),
                    horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium),
                ) {
                    items(galleries.size) { index ->
                        val gallery = galleries[index]
                        // Modifier.size with one value sets both width and height to cardWidth,
                        // and the click callback passes only the gallery id on to onGalleryClick.
                        GalleryVariantB(
                            gallery,
                            modifier = Modifier
                                .size(cardWidth.dp),
                            282.dp,
                            1f,
                            onClick = {
                                onGalleryClick.invoke(it.id)
                            },
                        )
                    }
                }
            }
        } else {
            //Empty state
            isErrorOrEmptyModule.invoke(ModuleStatus.EmptyStatus)
        }
    } ?: run {
        // The view model sets null when the metadata lookup fails, which is reported here as
        // ErrorStatus.
        isErrorOrEmptyModule.invoke(ModuleStatus.ErrorStatus)
    }
}
