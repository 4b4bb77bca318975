/*
 * Receives paging data from an upstream flow, maps each item to TeamEdition and re-emits the
 * result downstream.
 */
package app.usecase.clubs

import androidx.paging.PagingData
import androidx.paging.map
import app.mapper2.TeamEditionMapper
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import kotlinx.coroutines.flow.FlowCollector
import teams.TeamEdition

/**
 * Collector que hace el mapeo interno
 */
class TeamsByEditionFlowCollector<T>(
    private val downstream: FlowCollector<PagingData<TeamEdition>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // En runtime, sabemos que value es PagingData<TeamEditionDto>
        val pagingData = value as PagingData<TeamEditionDto>
        // Because the element type is erased, the cast above only checks that the value is
        // PagingData. A wrong element type would fail only when the mapper runs on an item.
        val mapped = pagingData.map { TeamEditionMapper.toTeamEdition(it) }
        // Suspends until the downstream collector has handled the mapped page.
        downstream.emit(mapped)
    }
}
