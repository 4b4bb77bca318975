/*
 * Builds the composable content for the filters top bar item: a filter icon centred in a box, plus
 * a small dot in the top-end corner. The icon gets a highlighted background while the bottom sheet
 * is expanded and a transparent one otherwise. The dot shows only when sheetState exists, the
 * sheet is collapsed, and team, position or nationality is non-empty. The function returns a
 * lambda rather than drawing directly, so the top bar decides where the content is composed.
 */
package app.ui.competitionplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.weldaria.maker.common.R

import theme.colors.topbar.LocalTopBarColor
import app.theme.ThemeAccessors

@OptIn(ExperimentalMaterialApi::class)
internal fun FiltersActionContent(
    sheetState: BottomSheetScaffoldState?,
    viewModel: CompetitionPlayersViewModel
): @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
        // With no icon colour in the top bar colours, the icon takes the content colour.
        Icon(
            painter = painterResource(id = R.drawable.figma_ic_filter),
            contentDescription = "Filters",
            modifier = Modifier
                .then(
                    Modifier.clip(
                        RoundedCornerShape(
                            ThemeAccessors.objectStyle.corners.standard()
                        )
                    )
                )
                .background(
                    if (sheetState?.bottomSheetState?.isExpanded == true) {
                        // The highlight marks that the filters sheet is currently open.
                        ThemeAccessors.colors.activeBackground().primary()
                    } else {
                        // A null sheetState or bottomSheetState fails the == true check and lands
                        // here, so the icon stays unhighlighted.
                        Color.Transparent
                    }
                )
                .padding(10.dp)
                .size(20.dp)
                .align(Alignment.Center),
            tint = LocalTopBarColor.current.iconColor ?: LocalContentColor.current
        )
        // This is read inside the returned lambda, so the dot reflects the filters at each
        // composition of this content.
        val filters = viewModel.filters()
        // Dot marking active filters while the sheet is closed
        if ((filters.team != "" || filters.position != "" || filters.nationality != "") &&
            sheetState != null&&sheetState.bottomSheetState?.isExpanded==false
        ) {
            // Example: position set while team and nationality are empty, with the sheet
            // collapsed, shows the dot. The same filters with the sheet expanded, or with
            // sheetState null, hide it.
            Box(
                modifier = Modifier
                    .size(7.dp)
                    .clip(RoundedCornerShape(50))
                    .background(
                        ThemeAccessors.colors.indicator().primary()
                    )
                    .align(Alignment.TopEnd)
            )
        }
    }
}
