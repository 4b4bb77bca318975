/*
 * Builds the paged game flow for one calendar module and hands it to CalendarDrawer. The layout
 * variant comes from the module's variantKey. The team comes from the client football metadata. A
 * SessionFactory is given the repository, that team and an updater that stores load errors in the
 * view model under the module id. The drawer then reads those errors back from the view model.
 */
package app.calendar.paged

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.calendar.CalendarPagedFlow
import app.calendar.CalendarVariant
import games.GameEvent
import games.GamesItem
import links.LinkTarget
import app.page.MetadataCollection
import app.page.Module
import app.repositories.SessionFactory

@Composable
fun CalendarScreen(
    visible: Boolean,
    module: Module,
    metaDataCollection: List<MetadataCollection>,
    viewmodel: CalendarViewModel = hiltViewModel(),
    onGameClick: (GamesItem) -> Unit,
    onEmptyStateClick: () -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<(GameEvent, target: LinkTarget) -> Unit>,
) {
    // remember has no key, so the variant is fixed for as long as this call stays in the
    // composition. A missing or unknown variantKey both give LIST.
    val calendarVariant: MutableState<CalendarVariant> =
        remember { mutableStateOf(module.variantKey?.let { id ->
            CalendarVariant.values().firstOrNull { it.key == id } ?: CalendarVariant.LIST
        } ?: CalendarVariant.LIST) }

    val emptyState = module.state?.empty
    // Any ErrorResult passed to this updater is stored as an error state under module.id, which
    // CalendarDrawer reads.
    val updater = CalendarStateUpdater(viewmodel, module)
    val useCase = viewmodel.calendarUseCase
    val repository = useCase.repository

    // Team of the client's football metadata entry, empty when there is none
    val teamId = metaDataCollection.firstOrNull {
        // The match is exact and case-sensitive, and the first matching entry wins.
        it.source.equals("client")
                && it.target.equals("football")
                && it.targetEntity.equals("team")
    }?.targetEntityId ?: ""

    // A new factory is built on every recomposition. The pager keeps only the one captured when
    // module.id or teamId last changed.
    val factory = SessionFactory(
        repository, teamId, updater
    )
    // Pages hold 30 items, and the next load starts when 15 remain. cachedIn keeps loaded pages in
    // the view model's scope.
    // Remembered per team: a new pager on each recomposition would restart the loading forever.
    val paging = remember(module.id, teamId) {
        CalendarPagedFlow(
            Pager(PagingConfig(pageSize = 30, prefetchDistance = 15), pagingSourceFactory = factory).flow
        ).cachedIn(viewmodel.viewModelScope)
    }
    CalendarDrawer(
        calendarVariant = calendarVariant.value,
        viewModel = viewmodel,
        emptyState = emptyState,
        module = module,
        paging = paging,
        onEmptyStateClick = onEmptyStateClick,
        onStadiumClick = onStadiumClick,
        onGameClick = onGameClick,
        onTicketButtonClicks = onTicketButtonClicks
    )
}
