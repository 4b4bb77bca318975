/*
 * Chooses which top bar actions the players screen shows from the preset's filter flags, and
 * passes the list to topBarActions. The search toggle appears only when searcherFilter is true.
 * The filters-sheet toggle appears only when searcherFilter is non-null and at least one of the
 * nationality, position or team filters is not explicitly false. A null preset or a null
 * searcherFilter gives an empty list.
 */
package app.ui.competitionplayers

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import ha.TopBarAction
import kotlinx.coroutines.CoroutineScope
import app.page.Preset

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CompetitionPlayersTopBarActions(
    viewModel: CompetitionPlayersViewModel,
    preset: Preset?,
    topBarActions: (List<TopBarAction>) -> Unit,
    sheetState: BottomSheetScaffoldState?,
    scope: CoroutineScope,
) {
    // True only when the preset explicitly turns off every filter
    val filtersDisabled = preset?.nationalityFilter == false &&
            preset.positionFilter == false && preset.teamFilter == false

    // Example: nationalityFilter false, positionFilter null, teamFilter false and searcherFilter
    // true. Then filtersDisabled is false, so both the search item and the filters item are
    // passed.
    if (!filtersDisabled && preset?.searcherFilter == true) {
        topBarActions(
            listOf(
                TopBarAction.Item(
                    action = ToggleSearcher(sheetState, viewModel, scope),
                    content = SearcherIcon(viewModel)
                ),
                TopBarAction.Item(
                    action = ToggleFiltersSheet(sheetState, viewModel, scope),
                    content = FiltersActionContent(sheetState, viewModel)
                )
            )
        )
    } else if (!filtersDisabled && preset?.searcherFilter == false) {
        topBarActions(
            listOf(
                TopBarAction.Item(
                    action = ToggleFiltersSheet(sheetState, viewModel, scope),
                    content = FiltersActionContent(sheetState, viewModel)
                )
            )
        )
    } else if (filtersDisabled && preset != null) {
        // Every filter is off, so only the search toggle can remain.
        if (preset.searcherFilter == true) {
            topBarActions(
                listOf(
                    TopBarAction.Item(
                        action = ToggleSearcher(sheetState, viewModel, scope),
                        content = SearcherIcon(viewModel)
                    ),
                )
            )
        } else {
            topBarActions(emptyList())
        }
    } else {
        // Reached when the preset is null, or when searcherFilter is null while some filter is not
        // explicitly off.
        topBarActions(emptyList())
    }
}
