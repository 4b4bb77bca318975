/*
 * Renders a magazine module as a horizontally paged carousel inside a module header/footer frame.
 * RowDigitalMagazineDrawer reads the module state and shows the magazine list, an empty-state
 * view, an error flag or a loading indicator. ShowListMagazines hosts a HorizontalPager and builds
 * each page with DisplayMagazine. Each card compares its own page index with the pager's current
 * page and animates its size, tilt, horizontal shift and draw order toward an enlarged centred
 * pose or a smaller tilted pose. A click on a card passes its Magazine up through onMagazineClick
 * unchanged.
 */
package ui.magazine.drawer

import android.annotation.SuppressLint
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.ui.pagertabs.currentLayoutInfo
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.page.ButtonAction
import app.page.GridConfig
import app.page.ModuleEmptyState
import app.page.ModuleEmptyStateView
import app.page.ModuleHeaderModel
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import components.Surface
import components.LoadingIndicator
import either.Either
import kotlinx.coroutines.launch
import media.ImageSize
import moduleheader.ModuleHeaderFooter
import app.magazine.Magazine
import theme.colors.digitalmagazine.LocalDigitalMagazineColor
import modulestate.MagazineModule.ModuleState
import modules.ModuleStatus

/**
 * The suppression covers the coroutine launched directly in the body below, which starts again on
 * every recomposition of this card.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun DisplayMagazine(
    currentPage: Int,
    magazine: Magazine,
    modifier: Modifier = Modifier,
    index: Int,
    onMagazineClick: (Magazine) -> Unit
) {
    val selected = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    val rotateAnimation = remember { Animatable((0f))}
    val scaleAnimation = remember { Animatable((0f))}
    // Width and height start at the unselected size, 159 by 267, so a card that is not current
    // needs no first animation; the selected size, 209 by 317, is 50 larger in each dimension.
    val widthAnimation = remember { Animatable((159f))}
    val heightAnimation = remember { Animatable((267f))}
    val topAnimta = remember { mutableStateOf(0.dp)  }
    val horizentalPadding = remember { mutableStateOf(0.dp)  }
    // Recomputed on every composition, so the card's pose always follows the pager rather than any
    // earlier click or state.
    selected.value = index == currentPage
    // Each child launch runs one animation, so they all run in parallel; a later animateTo on the
    // same Animatable cancels the one still running on it.
    coroutineScope.launch {
        if (selected.value) {
            launch { scaleAnimation.animateTo(1f)  }
            launch { widthAnimation.animateTo(209f)  }
            launch { heightAnimation.animateTo(317f) }
            launch { rotateAnimation.animateTo(0f) }
            topAnimta.value = 10.dp
            horizentalPadding.value = 0.dp
        } else {
            // The scale value is only used as the zIndex below, so unselected cards at -1 are
            // drawn beneath the selected card at 1 where they overlap.
            launch { scaleAnimation.animateTo(-1f) }
            launch { widthAnimation.animateTo(159f)  }
            launch { heightAnimation.animateTo(267f) }
            launch { rotateAnimation.animateTo(10f) }
            topAnimta.value = 0.dp
            horizentalPadding.value = (-12).dp
            // Cards before the current page lean the other way: the -10 rotation launched here
            // supersedes the 10 started above, and the offset becomes 55dp. With currentPage 3,
            // card 2 ends at -10 degrees shifted 55dp right, while card 4 ends at 10 degrees
            // shifted 12dp left.
            if (index < currentPage) {
                launch { rotateAnimation.animateTo(-10f)  }
                horizentalPadding.value = 55.dp
            }
        }
    }
    // The ratio is width to height, two to three; the animated width and height, offset and
    // rotation follow, and the click is attached after the rotation.
    val itemModifier = modifier
        .aspectRatio(0.6666666666667f)
        .height(heightAnimation.value.dp)
        .width(widthAnimation.value.dp)
        .offset(horizentalPadding.value,0.dp)
        .rotate(rotateAnimation.value)
        .clickable(onClick = {onMagazineClick(magazine)})
    // Corner radius comes from the theme's card style, so cards follow the theme rather than a
    // fixed size.
    val shape = RoundedCornerShape(ThemeHost.ObjectStyleLocal.current.borderRadius.card)

        // The outer column carries the animated width and the zIndex, so the selected card is
        // drawn above neighbours pushed into its space by their offset and rotation.
        Column(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .width(widthAnimation.value.dp)
                .zIndex(scaleAnimation.value)
            ,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Surface(
                modifier = itemModifier,
                color = LocalDigitalMagazineColor.current.cardColor!!,
                shape = shape,
                elevated = true
            ) {
                Column(
                    modifier = Modifier.padding(
                        all = ThemeAccessors.spacings.size20
                    ),
                    verticalArrangement = Arrangement.Top
                ) {
                    // With weight 1 against the title row's 0.18, the image takes about 85% of the
                    // padded height, since 1 / 1.18 ≈ 0.85.
                    ImageGifLoader(
                        data = resolveImageUrl(
                            magazine.image, ImageSize.LARGE),
                            modifier = Modifier
                                .weight(1F) .fillMaxSize()
                                .clip(RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.medium)),
                            contentScale = ContentScale.Crop
                        )
                        Row (
                            modifier = Modifier
                                .weight(0.18F) .fillMaxSize()
                                .padding(top = ThemeAccessors.spacings.size20),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Titles stay on one line and are cut with an ellipsis, so long titles
                            // never change the card height.
                            Text(
                                text = magazine.title,
                                Modifier.fillMaxWidth(),
                                color = LocalDigitalMagazineColor.current.titleColor!!,
                                overflow = TextOverflow.Ellipsis,
                                softWrap = false,
                                maxLines = 1,
                                style = ThemeAccessors.typography.title40
                            )
                        }
                    }
                }
            }
        }

@Composable
fun RowDigitalMagazineDrawer(
    moduleState: ModuleState?,
    moduleHeaderModel: ModuleHeaderModel,
    gridConfig: GridConfig? = null,
    isErrorOrEmptyModule: (ModuleStatus) -> Unit,
    onHeaderAction: (ButtonAction) -> Unit,
    onMagazineClick: (Magazine) -> Unit,
    emptyState: ModuleEmptyState? = null,
    onEmptyStateClick: () -> Unit
) {
    // isLoading starts true and is cleared only when the content is a non-null Right with no
    // magazines and no emptyState; hasError is set on Left and cleared on Right.
    val isLoading = remember { mutableStateOf(true) }
    val hasError = remember { mutableStateOf(false) }
    // Clearing the error before the header reads it lets a Right that follows a Left drop the
    // error flag in the same pass.
    if (moduleState?.content is Either.Right) hasError.value = false
    Column(verticalArrangement = Arrangement.Top) {
        // The flags are passed as plain values; writes made inside the content below change the
        // state, so they reach the header on the next recomposition.
        ModuleHeaderFooter(
            moduleHeaderModel,
            onHeaderAction,
            isLoading.value,
            hasError.value,
            isErrorOrEmptyModule,
            gridConfig = gridConfig
        ) {
            // A null moduleState draws nothing inside the frame, and a Right whose value is null
            // draws nothing either.
            moduleState?.let { module ->
                when (module.content) {
                    is Either.Right -> {
                        if (module.content.value != null){
                            if (module.content.value.magazines.isNotEmpty()) {
                                ShowListMagazines(
                                    magazineList = module.content.value.magazines,
                                    onMagazineClick
                                )
                            } else {
                                // For an empty list, the empty-state view is shown when one is
                                // given; otherwise only the loading flag is cleared.
                                emptyState?.let {
                                    ModuleEmptyStateView(
                                        moduleEmptyState = it,
                                        onAnyClickInModule = onEmptyStateClick
                                    )
                                } ?: run {
                                    isLoading.value = false
                                }
                            }
                        }
                    }
                    is Either.Left -> {
                        hasError.value = true
                    }
                }
                // The indicator is drawn in addition to whatever the branch above drew, not
                // instead of it.
                if (module.isLoading) {
                    LoadingIndicator()
                }
            }
        }
    }
}




/**
 * One pager page per magazine; the pageCount lambda reads the list size, so it follows the list
 * passed on each composition.
 */
@Composable
fun ShowListMagazines(magazineList: List<Magazine>,
                      onMagazineClick: (Magazine) -> Unit) {
    currentLayoutInfo()
            val pagerState = rememberPagerState(
                initialPage = 0,
                initialPageOffsetFraction = 0f,
                pageCount = { magazineList.size }
            )
                // The 95dp horizontal padding leaves the neighbouring cards visible at both sides,
                // and bottom alignment lines up cards of different animated heights along their
                // lower edge.
                HorizontalPager(
                    state = pagerState,
                    contentPadding = PaddingValues(horizontal = 95.dp, vertical = ThemeHost.SpacingsLocal.current.size40),
                    verticalAlignment = Alignment.Bottom,
                    ) { page ->
                        val itemModifier = Modifier.graphicsLayer {
                            val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
                    }
                        magazineList[page].let {
                                    // Every page receives the pager's currentPage, so when it
                                    // changes all composed cards recompose and retarget their
                                    // animations to the new pose.
                                    DisplayMagazine(currentPage = pagerState.currentPage,
                                                            magazine = it,
                                                            modifier = itemModifier,
                                                            index = page,
                                                            onMagazineClick = onMagazineClick
                    )

                }
            }


}
