/*
 * Composable that wraps screen content in a modal bottom sheet offering four more reactions for
 * one piece of content. The caller owns the sheet state and the view model. Each icon button gets
 * a handler object built from the same view model, content type, content id, composition-bound
 * coroutine scope and sheet state. The shown handlers record their reaction and then hide the
 * sheet from that scope, so opening the sheet is left to whoever holds the state.
 */
package reactions

import app.theme.surfaceColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.repositories.ReactionsRepository.ContentFilter
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

/**
 * content is the screen drawn beneath the sheet. contentType and contentId pass unchanged to every
 * reaction handler, so all four buttons act on the same item.
 */
@Composable
fun ReactionsModalBottomSheet(
    reactionsViewModel: ReactionsViewModel,
    bottomSheetState: ModalBottomSheetState,
    contentType: ContentFilter,
    @Suppress("unused") scaffoldState: ScaffoldState? = null,
    contentId: String,
    content: @Composable () -> Unit
) {
    // The scope is tied to this composition, so hide coroutines launched by the handlers are
    // cancelled if the sheet leaves composition before they finish.
    val coroutineScope = rememberCoroutineScope()
    // Only the top two corners are rounded, using the theme's large radius; the bottom corners
    // stay square because the sheet rises from the screen edge.
    val sheetShape = RoundedCornerShape(
        ThemeAccessors.objectStyle.borderRadius.large,
        ThemeAccessors.objectStyle.borderRadius.large,
        0.dp,
        0.dp
    )
    // The inner box clips its own top corners at 16 dp and paints white over its fixed 150 dp
    // height, on top of the sheet shape and surface color set below.
    ModalBottomSheetLayout(
        sheetState = bottomSheetState,
        sheetContent = {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .height(150.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                // The 12 dp padding on every side leaves 126 dp of the 150 dp box for the title,
                // spacer and icon row.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(R.string.text_more_reactions),
                        style = MaterialTheme.typography.h5
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // The row fills the height left after the title and spacer, centres the 40 dp
                    // icons vertically and spreads the four with equal gaps between them.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Handlers are new objects on each recomposition, each receiving the
                        // current view model, ids, scope and sheet state.
                        ButtonWithIcon(
                            CelebrationClickHandler(
                                reactionsViewModel,
                                contentType,
                                contentId,
                                coroutineScope,
                                bottomSheetState
                            ),
                            R.drawable.ic_celebration, 40.dp
                        )
                        ButtonWithIcon(
                            SadClickHandler(
                                reactionsViewModel,
                                contentType,
                                contentId,
                                coroutineScope,
                                bottomSheetState
                            ),
                            R.drawable.ic_sad, 40.dp
                        )
                        ButtonWithIcon(
                            SurpriseReactionAction(
                                reactionsViewModel,
                                contentType,
                                contentId,
                                coroutineScope,
                                bottomSheetState
                            ),
                            R.drawable.ic_omg, 40.dp
                        )
                        ButtonWithIcon(
                            ChampionsReactionAction(
                                reactionsViewModel,
                                contentType,
                                contentId,
                                coroutineScope,
                                bottomSheetState
                            ),
                            R.drawable.ic_champion, 40.dp
                        )
                    }
                }
            }
        },
        sheetShape = sheetShape,
        sheetBackgroundColor = surfaceColor(),
        scrimColor = ModalBottomSheetDefaults.scrimColor,
        content = content
    )
}
