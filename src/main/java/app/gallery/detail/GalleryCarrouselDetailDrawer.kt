package app.gallery.detail

import android.annotation.SuppressLint
import analytics.DataLayerTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.LoadingIndicator
import either.Either
import errors.ErrorView
import app.navigation.resolveImageUrl
import model.Gallery
import media.ImageSize
import app.repositories.ErrorResult
import scrollbar.LazyListScrollIndicator
import scrollbar.ScrollIndicatorColors
import app.theme.ThemeHost
import app.theme.ThemeHost.ColorsLocal
import overrides.ProvideColorsOverrides
import app.theme.ThemeAccessors
import app.common.utils.BrandingHeader
import app.common.utils.ImageGifLoader

/**
 * Shows the gallery carousel screen for a loaded result, or an error view for a failed one. The
 * loading indicator is composed alongside whichever branch the `when` picks, not instead of it.
 * The `selectedIndex` state is shared within the screen: the carousel writes it on each thumbnail
 * tap, and the title bar reads it. The Scaffold content lambda does not use the inner padding it
 * is given, which is why that lint check is suppressed.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun GalleryCarrouselDetailDrawer(
    telemetry: DataLayerTracker,
    galleryDetailViewModel: GalleryDetailViewModel,
    isLoading: Boolean,
    gallery: Either<ErrorResult, Gallery?>,
    initialIndex: Int,
    onBack: (selectedIndex: Int) -> Unit,
    onLoginClick: () -> Unit
) {
    val context = LocalContext.current

    // There is no else branch, so while this is true the gallery or error content below is still
    // composed.
    if (isLoading) {
        LoadingIndicator()
    }

    when (gallery) {
        is Either.Right -> {
            // A Right holding a null gallery draws nothing besides the optional loading indicator.
            gallery.value?.let { g ->
                val selectedIndex = remember { mutableStateOf(initialIndex) }
                ProvideColorsOverrides(ThemeHost.ColorsOverridesLocal.current) {
                    // GalleryCarouselTitleContent returns a composable lambda, and the trailing ()
                    // invokes it in place. It receives onBack as its index-change callback
                    // together with the shared selectedIndex.
                    Scaffold(
                        topBar = {
                            GalleryCarouselTitleContent(
                                item = g,
                                selectedIndex = selectedIndex,
                                context = context,
                                onIndexChange = onBack,
                                shareItem = g
                            )()
                        },
                        backgroundColor = ColorsLocal.current.neutral.light
                    ) {
                        // Writing selectedIndex here recomposes the title bar with the index of
                        // the newly tapped thumbnail.
                        CarrouselContent(g, galleryDetailViewModel, initialIndex, onLoginClick, telemetry) { newIndex ->
                            selectedIndex.value = newIndex
                        }
                    }
                }
            }
        }

        is Either.Left -> {
            // Refresh asks the view model to load the gallery again, and the new result is
            // expected to arrive back here through the gallery parameter.
            ErrorView(
                error = gallery.value,
                onRefresh = { galleryDetailViewModel.loadGalleryDetail() }
            )
        }
    }
}

/**
 * Lays out the selected image over the gallery title and a thumbnail strip. The Box lets the
 * branding header sit on top of that column.
 */
@Composable
fun CarrouselContent(
    gallery: Gallery,
    galleryDetailViewModel: GalleryDetailViewModel,
    initialIndex: Int,
    onLoginClick: () -> Unit,
    telemetry: DataLayerTracker,
    newImageSelected: (selectedIndex: Int) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .background(ThemeAccessors.colors.surface)
        ) {
            // Shows no image if gallery.images is empty or initialIndex is outside its bounds. With no
            // remember key, a later change to gallery or initialIndex does not reset the shown
            // image.
            var selectedItem by remember { mutableStateOf(gallery.imageCollection.getOrNull(initialIndex)) }
            // Weight 1f gives the large image all the height left after the title and the
            // thumbnail strip.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                selectedItem?.let { item ->
                    ImageGifLoader(
                        resolveImageUrl(item, ImageSize.SMALL),
                        Modifier.fillMaxSize(),
                        ContentScale.Fit
                    )
                }
            }
            Text(
                text = gallery.title,
                style = ThemeAccessors.typography.body20,
                color = ThemeAccessors.colors.text.primary,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp)
            )
            // On each tap the index is first reported upward, then the large image is swapped. The
            // index comes from indexOf on the same list, so it is within bounds here.
            BottomLazyList(gallery, initialIndex, { newIndex ->
                newImageSelected(newIndex)
                selectedItem = gallery.imageCollection[newIndex]
            })
        }
        // Show branding header for non-logged user when required
        if (gallery.exclusiveContent && galleryDetailViewModel.session.sessionData?.accessToken?.isNotEmpty() != true) {
            // Besides exclusiveContent, the `!= true` check treats a null sessionData, a null
            // token and an empty token all as not logged in.
            BrandingHeader(galleryDetailViewModel.session.config, onLoginClick, telemetry)
        }
    }
}

/**
 * Renders a 50dp horizontal strip of cropped thumbnails with a thin scroll indicator under it. On
 * first composition the strip scrolls to the initial selection.
 */
@Composable
fun BottomLazyList(
    gallery: Gallery,
    initialIndex: Int,
    imageSelected: (Int) -> Unit
) {
    // This index is separate from the parent's state and is only updated by taps in this list.
    var selectedIndex: Int by remember { mutableStateOf(initialIndex) }

    val listState = rememberLazyListState()

    Column {
        LazyRow(
            modifier = Modifier.height(50.dp),
            state = listState,
            contentPadding = PaddingValues(
                horizontal = ThemeAccessors.spacings.medium
            ),
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
        ) {
            items(gallery.imageCollection) { image ->
                ImageGifLoader(
                    resolveImageUrl(image, ImageSize.SMALL),
                    Modifier
                        .clickable {
                            // indexOf returns the first equal element. With images [a, b, a],
                            // tapping the third thumbnail selects index 0.
                            selectedIndex = gallery.imageCollection.indexOf(image)
                            imageSelected(selectedIndex)
                        }
                    , ContentScale.Crop
                )
            }
        }
        // The indicator shares listState with the row, so it tracks the row's scroll position.
        LazyListScrollIndicator(
            listState,
            Modifier
                .padding(horizontal = ThemeAccessors.spacings.medium, vertical = 8.dp)
                .fillMaxWidth()
                .height(2.dp),
            colors = ScrollIndicatorColors(
                ThemeAccessors.colors.primary.base,
                ThemeAccessors.colors.neutral.light
            )
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The Unit key makes this run once, when selectedIndex still equals initialIndex. Later
        // taps do not scroll the list again.
        LaunchedEffect(Unit) {
            // Scroll to the selected item
            listState.animateScrollToItem(selectedIndex)
        }
    }
}
