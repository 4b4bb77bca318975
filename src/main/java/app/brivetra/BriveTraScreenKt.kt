/*
 * Shows a full-screen dialog that pages horizontally through a list of images, one page per image.
 * Each page has a top bar with the stadium name and a back button, and a zoomable image beneath
 * it. BriveTraScreen closes the dialog by writing false into the caller's openDialog state, so the
 * caller decides whether to keep composing it. BriveTra draws one image, scales it with pinch
 * gestures, and resets the scale on a double tap.
 */
package app.brivetra

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.compose.material.Text as StyledText
import football.gamedetail.header.headline
import app.common.utils.loadGifImage
import model.ImageModel
import media.ImageSize
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager

@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun BriveTraScreen(
    images: List<ImageModel>,
    openDialog: MutableState<Boolean>,
    stadiumName: String
) {

    // Setting usePlatformDefaultWidth to false lets the dialog fill the screen width instead of
    // using the platform's narrower default. A dismiss request and the back button both only set
    // openDialog to false.
    Dialog(
        onDismissRequest = { openDialog.value = false },
        properties = DialogProperties(
            usePlatformDefaultWidth = false),
        content = {
            Surface(
                modifier = Modifier.fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = ThemeHost.ColorsLocal.current.background),
                verticalArrangement = Arrangement.Top
                ) {
                    // The pager is built with count set to the list size, so images[page] is only
                    // indexed from 0 to size minus one. An empty list gives zero pages. The bar
                    // sits inside each page and scrolls with it, and zIndex(1f) keeps it drawn
                    // above the image (zIndex 0f) where the two overlap.
                    HorizontalPager(count = images.count()) { page ->
                        TopAppBar(
                            title = {
                                StyledText(text = stadiumName,
                                    style = ThemeAccessors.typography.headline,
                                    color = ThemeAccessors.colors.text.primary)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .zIndex(1f),
                            navigationIcon = {
                                IconButton(onClick = { openDialog.value = false }) {
                                    Icon(
                                        imageVector = Icons.Filled.ArrowBack,
                                        contentDescription = "arrow_back"
                                    )
                                }
                            },
                            backgroundColor = ThemeHost.ColorsLocal.current.surface,
                            elevation = 0.dp
                        )
                        BriveTra(
                            image = images[page],
                        )
                    }
                }
            }
        },
    )
}

@Composable
fun BriveTra(image: ImageModel) {
    // These values are remembered per composed BriveTra, so each page keeps its own zoom while it
    // stays composed.
    val scale = remember { mutableStateOf(1f) }
    val rotation = remember { mutableStateOf(0f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // The lambda is remembered so the transformable state always receives the same callback. Each
    // pinch event multiplies the scale, for example 1.5 times a zoomChange of 1.2 gives 1.8. The
    // pan and rotation arguments are ignored, and the scale has no bounds.
    val gestureAdapter = remember {
        { zoomChange: Float, _: Offset, _: Float -> scale.value *= zoomChange }
    }
    val state = rememberTransformableState(gestureAdapter)

    val imageUrl = resolveImageUrl(image, size = ImageSize.LARGE)

    // graphicsLayer applies the scale as a draw transform, so the layout size stays fixed.
    // ContentScale.Fit shows the whole image inside it at scale 1. A double tap resets only the
    // scale.
    loadGifImage(
        imageUrl = imageUrl,
        modifier = Modifier.graphicsLayer(
            scaleX = scale.value,
            scaleY = scale.value,
            rotationZ = rotation.value,
            translationX = offset.value.x,
            translationY = offset.value.y
        ).transformable(state)
            .pointerInput(Unit) {
                // double tap restores the original zoom
                detectTapGestures(onDoubleTap = { scale.value = 1f })
            }
            .fillMaxSize()
            .zIndex(0f),
        contentScale = ContentScale.Fit
    )
}
