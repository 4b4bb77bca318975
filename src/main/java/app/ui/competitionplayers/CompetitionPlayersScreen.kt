/*
 * Composes a competition's player list screen. On first composition it settles the list source and
 * starts view-model work chosen by the preset's filter flags. It then hands top bar actions, a
 * bottom sheet and an optional search bar to the host through callbacks. It builds a paged flow
 * filtered by the view model's current filter values, and rebuilds it when the source, a filter,
 * the competition or the module id changes.
 */
package app.ui.competitionplayers

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.page.Module
import app.page.ModuleEmptyState
import app.page.Preset
import app.repositories.FilteredListFactory
import ha.TopBarAction
import players.PlayerItem
import com.weldaria.maker.repositories.remote.dto.FilterDto
import kotlinx.coroutines.launch

@ExperimentalMaterialApi
@Composable
fun CompetitionPlayersScreen(
    viewModel: CompetitionPlayersViewModel = hiltViewModel(),
    preset: Preset?,
    source: String,
    competitionId: String,
    emptyState: ModuleEmptyState? = null,
    onEmptyStateClick: () -> Unit,
    onClick: (PlayerItem, String) -> Unit,
    topBarActions: (List<TopBarAction>) -> Unit,
    bottomSheetContent: (@Composable () -> Unit) -> Unit,
    topBarExtraContent: (@Composable () -> Unit) -> Unit,
    bottomSheetState: BottomSheetScaffoldState?,
    module: Module,
) {
    val coroutineScope = rememberCoroutineScope()

    // A null key makes this effect run once per entry into composition, so later changes to source
    // or preset do not rerun it.
    LaunchedEffect(key1 = null) {
        // An empty source argument falls back to the saved state's "source" entry, then to an
        // empty string if that is absent.
        val sourceVal: String = source.ifEmpty {
            viewModel.savedStateHandle["source"] ?: ""
        }
        viewModel.sourceState.value = sourceVal
        if (preset != null) {
            if (preset.teamFilter == true) {
                // Launched in the view model's scope rather than the effect's, so the load is not
                // cancelled when the screen leaves composition.
                viewModel.viewModelScope.launch {
                    viewModel.loadTeams()
                }
            }
            // The position flag only clears the current filters and starts no load.
            if (preset.positionFilter == true)
                viewModel.clearFilters()
            if (preset.nationalityFilter == true) {
                viewModel.viewModelScope.launch {
                    viewModel.loadPlayers(competitionId)
                }
            }
        }
    }

    CompetitionPlayersTopBarActions(viewModel, preset, topBarActions, bottomSheetState, coroutineScope)
    bottomSheetContent {
        // The state is force-unwrapped when the host invokes this content, so a null
        // bottomSheetState throws at that point.
        CompetitionPlayersBottomSheet(
            bottomSheetState = bottomSheetState!!.bottomSheetState,
            coroutineScope = coroutineScope,
            viewModel = viewModel,
            competitionId = competitionId
        )
    }
    if (viewModel.showSearchBar()) {
        topBarExtraContent {
            searchBar(viewModel)
        }
    } else {
        // An empty composable replaces any search bar passed earlier once the bar is hidden.
        topBarExtraContent { }
    }

    val sort = remember {
        // The module's sort order is matched against each PlayersOrder key, and a missing or
        // unknown key gives DEFAULT. The value is remembered without keys, so a later module
        // change does not update it.
        mutableStateOf(PlayersOrder.values().firstOrNull { it.key == module.moduleConfig.sortOrder } ?: PlayersOrder.DEFAULT)
    }

    val currentFilters = viewModel.filters()
    // These keys decide when a new Pager and flow are created. A change in the filters or source
    // therefore restarts paging from the first page.
    val pagingData = remember(
        viewModel,
        viewModel.currentSource(),
        currentFilters.position,
        currentFilters.team,
        currentFilters.nationality,
        currentFilters.name,
        competitionId,
        module.id
    ) {
    // Ten items per page, with a prefetch distance of 15 (10 × 1.5 truncated to an int).
    Pager(
        config = PagingConfig(
            pageSize = 10,
            prefetchDistance = (10 * 1.5f).toInt()
        ),
        pagingSourceFactory = FilteredListFactory(
            service = viewModel.repository.service,
            source = viewModel.currentSource(),
            filters = buildList<FilterDto> {
                val filters = viewModel.filters()
                val rawList = listOf(
                    "position" to filters.position,
                    "team" to filters.team,
                    "nationality" to filters.nationality,
                    "name" to filters.name,
                )
                // Filters are kept in the order position, team, nationality, name. Each kept pair
                // becomes one FilterDto under its query field name.
                buildList<Pair<String, String>> {
                    rawList.forEach { (filter, value) ->
                        // the name filter only applies from three characters on
                        if (if (filter == "name") value.length >= 3 else value.isNotEmpty())
                            add(filter to value)
                    }
                }.forEach { (filter, value) ->
                    addAll(
                        when (filter) {
                            "name" -> listOf(
                                FilterDto("nameOrNicknameLike", value = value)
                            )
                            "team" -> listOf(
                                FilterDto("team", value = value)
                            )
                            "nationality" -> listOf(
                                FilterDto("nationalityOrSecondNationality", value = value)
                            )
                            "position" -> listOf(
                                FilterDto("position", value = value)
                            )
                            else -> emptyList()
                        }
                    )
                }
            },
            competition = competitionId,
            onResult = { result -> viewModel.onResult(module.id, result) }
        )

    ).flow.cachedIn(viewModel.viewModelScope)
    }

    // Receives the cached paging flow together with the remembered sort value.
    CompetitionPlayersContent(
        pagingData = pagingData,
        onClick = onClick,

        viewModel = viewModel,
        sort = sort.value,
        emptyState = emptyState,
        onEmptyStateClick = onEmptyStateClick,
        module = module,
    )

}
