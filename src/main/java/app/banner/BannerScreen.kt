/*
 * Fetches one banner for a page module through BannerViewModel and shows it as a full-width
 * clickable image, but only while the banner is inside its date window and has at least one
 * format. On first composition a LaunchedEffect starts the fetch, and the screen recomposes
 * whenever the state map entry under the module's concatenated preset key changes. An active
 * banner records an impression and, when tapped, records a click before passing url and target to
 * onBannerClick. An inactive banner reports EmptyStatus through isErrorOrEmptyModule, and a failed
 * fetch reports ErrorStatus.
 */
package app.banner

import android.os.Build
import analytics.DataLayerTracker
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.common.utils.ImageGifLoader
import media.ImageSize
import data.mapper.concatenate
import modules.ModuleStatus
import app.navigation.resolveImageUrl
import app.page.Module
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import app.common.toDate
import either.Either.Left
import either.Either.Right
import java.util.Calendar

// Displays a single banner of a page module.
@Composable
fun BannerScreen(
    telemetry: DataLayerTracker,
    screenName: String,
    module: Module,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    bannerViewModel: BannerViewModel = hiltViewModel(),
    onBannerClick: (String, String) -> Unit
) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context).components {
        add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
    }.build()

    // This key must match the one BannerViewModel.getBanner writes under, which is also
    // preset.concatenate(), or the state lookup below never finds the result.
    val moduleIdentifier = module.preset.concatenate()

    // Keyed on Unit, so the fetch runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        bannerViewModel.getBanner(preset = module.preset, id = module.preset.presetId)
    }

    // Reading the snapshot state map subscribes this composable to the entry, so it stays null
    // until the coroutine writes the loading state.
    val state = bannerViewModel.bannerStates[moduleIdentifier]

    // banner itself is non-null in BannerState, so this block is skipped only while no entry
    // exists yet.
    state?.banner?.let { result ->
        when (result) {
            is Right -> {
                val banner = result.value
                // Right(null) covers both the loading entry and a use case that returns no banner,
                // and in both cases nothing is drawn or reported.
                if (banner != null) {
                    // Both dates are always checked; an empty date means no limit.
                    val isStarted = banner.startDateTime == "" ||
                            banner.startDateTime.toDate()!! <= Calendar.getInstance().time
                    val isNotEnded = banner.endDateTime == "" ||
                            banner.endDateTime.toDate()!! >= Calendar.getInstance().time
                    // For example, an empty start, an end of yesterday and one format give true &&
                    // false && true, so the banner counts as inactive.
                    val isActive = isStarted && isNotEnded && banner.formats.isNotEmpty()

                    if (isActive) {
                        // Nested inside the active branch, the impression is tracked once each
                        // time this branch enters composition.
                        LaunchedEffect(Unit) {
                            bannerViewModel.trackBannerEvent(
                                telemetry = telemetry,
                                screenName = screenName,
                                banner = banner,
                                isClick = false
                            )
                        }
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 12.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier
                                    .padding(vertical = 16.dp)
                            ) {
                                // Only the first format's image is shown, requested at the LARGE
                                // size.
                                val imageUrl = resolveImageUrl(
                                    banner.formats[0].image,
                                    ImageSize.LARGE
                                )
                                ImageGifLoader(
                                    data = imageUrl,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // The click event is sent before the navigation
                                            // callback, so tracking happens even if the caller
                                            // leaves the screen.
                                            bannerViewModel.trackBannerEvent(
                                                telemetry = telemetry,
                                                screenName = screenName,
                                                banner = banner,
                                                isClick = true
                                            )
                                            onBannerClick(banner.url, banner.target)
                                        },
                                    contentScale = ContentScale.FillWidth
                                )
                            }
                        }
                    } else {
                        // Called directly during composition, so it runs again on every
                        // recomposition that lands in this branch.
                        isErrorOrEmptyModule(ModuleStatus.EmptyStatus)
                    }
                }
            }

            is Left -> {
                val error = result.value
                // Also called during composition, so each recomposition with a Left result reports
                // ErrorStatus again.
                isErrorOrEmptyModule(ModuleStatus.ErrorStatus)
            }
        }
    }
}
