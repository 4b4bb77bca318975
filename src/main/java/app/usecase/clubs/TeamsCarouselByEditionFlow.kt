/*
 * Wraps a flow of paged team-edition DTOs so that collectors receive paged domain TeamEdition
 * values instead.
 */
package app.usecase.clubs

import androidx.paging.PagingData
import com.weldaria.maker.repositories.remote.dto.teams.TeamEditionDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import teams.TeamEdition

/**
 * Wrapper flow para mapear Flow<PagingData<TeamEditionDto>> a Flow<PagingData<TeamEdition>>
 */
class TeamsCarouselByEditionFlow(
    private val source: Flow<PagingData<TeamEditionDto>>
) : Flow<PagingData<TeamEdition>> {
    override suspend fun collect(collector: FlowCollector<PagingData<TeamEdition>>) {
        // Each collect starts a new collection of the source, with every page routed through the
        // carousel mapping collector.
        source.collect(TeamsCarouselByEditionFlowCollector(collector))
    }
}
