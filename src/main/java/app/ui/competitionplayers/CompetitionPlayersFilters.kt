/*
 * Search and filter controls of the competition players list, all working on the shared
 * CompetitionPlayersViewModel and the scaffold's bottom sheet. The toggles return click lambdas
 * that flip the view model's search flags, or expand and collapse the sheet through the coroutine
 * scope they are given, because the sheet calls are suspending. The sheet lists team, position and
 * nationality options, and a selection writes back through updateFilters. The extensions at the
 * end give theme slots the names the icon and the filter chips read.
 */
package app.ui.competitionplayers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ThemeAccessors
import colors.ColorScale
import colors.ThemeColors
import corners.BrandCorners
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import style.CompoundObjectStyle
import typography.AppTypography

/*
 * The search and filter pieces of the competition players list: the top bar actions that open the
 * search bar and the filters' sheet, the sheet itself, and the theme names they read.
 */

/** Opens the search bar (focused, the filters' sheet closed) or closes it. */
@OptIn(ExperimentalMaterialApi::class)
internal fun ToggleSearcher(sheetState: BottomSheetScaffoldState?, viewModel: CompetitionPlayersViewModel, scope: CoroutineScope): () -> Unit = {
    val open = !viewModel.isSearchActive.value
    viewModel.isSearchActive.value = open
    viewModel.isSearchFocused = open
    if (open && sheetState?.bottomSheetState?.isExpanded == true) scope.launch { sheetState.bottomSheetState.collapse() }
}

/** Opens the filters' sheet, or closes it when open. */
@OptIn(ExperimentalMaterialApi::class)
internal fun ToggleFiltersSheet(sheetState: BottomSheetScaffoldState?, viewModel: CompetitionPlayersViewModel, scope: CoroutineScope): () -> Unit = {
    val sheet = sheetState?.bottomSheetState
    if (sheet != null) scope.launch { if (sheet.isExpanded) sheet.collapse() else { viewModel.isSearchFocused = false; sheet.expand() } }
}

/** The search action's icon, highlighted while the search bar shows. */
internal fun SearcherIcon(viewModel: CompetitionPlayersViewModel): @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search, contentDescription = "Searcher",
        modifier = Modifier.background(
            if (viewModel.showSearchBar()) ThemeAccessors.colors.activeBackground().primary() else Color.Transparent,
            RoundedCornerShape(ThemeAccessors.objectStyle.corners.standard()),
        ).padding(10.dp),
    )
}

/**
 * The filters' sheet: the competition's teams, its players' positions and nationalities (those the
 * preset's flags loaded); a tap on one filters the list by it, a second tap unsets it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CompetitionPlayersBottomSheet(
    bottomSheetState: BottomSheetState,
    coroutineScope: CoroutineScope,
    viewModel: CompetitionPlayersViewModel,
    competitionId: String,
) {
    // filters is read once per composition. Each row's onSelect copies this snapshot and changes
    // only its own field, so the other two selections carry over.
    val filters = viewModel.filters()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Options become id-name pairs: the id is what the filter stores and what is compared for
        // highlighting, and the name is what is shown.
        FilterRow("Team", viewModel.teams.value.map { it.id to it.name }, filters.team) { viewModel.updateFilters(filters.copy(team = it)) }
        FilterRow("Position", viewModel.positions.value.map { it.id to it.name }, filters.position) { viewModel.updateFilters(filters.copy(position = it)) }
        FilterRow("Nationality", viewModel.nationalities.value.map { it.id to it.name }, filters.nationality) {
            viewModel.updateFilters(filters.copy(nationality = it))
        }
        Row {
            // Clear resets through the view model and leaves the sheet open, while Close only
            // collapses the sheet and keeps the current selections.
            Text("Clear", Modifier.clickable { viewModel.clearFilters() }.padding(8.dp))
            // collapse suspends, so it runs in the given scope rather than in the click handler
            // itself.
            Text("Close", Modifier.clickable { coroutineScope.launch { bottomSheetState.collapse() } }.padding(8.dp))
        }
    }
}

@Composable
private fun FilterRow(title: String, options: List<Pair<String, String>>, selected: String, onSelect: (String) -> Unit) {
    // An empty option list hides the whole row, title included, for example when no nationalities
    // have been loaded.
    if (options.isEmpty()) return
    Text(title, Modifier.padding(vertical = 4.dp))
    // Each row scrolls on its own, so a long team list does not widen the sheet.
    Row(Modifier.horizontalScroll(rememberScrollState())) {
        for ((id, name) in options) {
            // Tapping the selected id sends an empty id, and tapping any other id replaces the
            // selection. Example: with "7" selected, tapping "7" sends "" and tapping "9" sends
            // "9". The highlight sits between the outer 4dp padding and the inner 8dp padding, so
            // neighbouring chips keep a gap between them.
            Text(
                name,
                Modifier.padding(4.dp)
                    .background(if (id == selected) ThemeAccessors.colors.activeBackground().primary() else Color.Transparent)
                    .clickable { onSelect(if (id == selected) "" else id) }.padding(8.dp),
            )
        }
    }
}

/**
 * corners.standard() resolves to borderRadius.medium; this is the rounding SearcherIcon uses for
 * its highlight.
 */
internal val CompoundObjectStyle.corners: BrandCorners get() = borderRadius
internal fun BrandCorners.standard(): Dp = medium
/**
 * activeBackground().primary() resolves to neutral.base, which is the fill behind both the active
 * search icon and the selected filter chip.
 */
internal fun ThemeColors.activeBackground(): ColorScale = neutral
/**
 * indicator and focusedBorder both resolve to the primary scale, so changing one of them here
 * separates the two.
 */
internal fun ThemeColors.indicator(): ColorScale = primary
internal fun ThemeColors.focusedBorder(): ColorScale = primary
internal fun ColorScale.primary(): Color = base
/**
 * inputText maps onto body10, so a change to body10 also changes every reader of inputText.
 */
internal val AppTypography.inputText get() = body10
