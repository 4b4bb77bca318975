package app.ralrivel

import androidx.paging.PagingData
import androidx.paging.map
import app.image.size.ralriVelFromDto
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import ralrivel.model.RalriVel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect starts a fresh collection of source. Every emitted PagingData is converted from
 * DTOs to RalriVel.
 */
internal class PagedRalriVelFlow(
    private val source: Flow<PagingData<RalriVelDto>>
) : Flow<PagingData<RalriVel>> {

    override suspend fun collect(collector: FlowCollector<PagingData<RalriVel>>) {
        source.collect(PagedRalriVelCollector(collector))
    }

    private class PagedRalriVelCollector(
        private val collector: FlowCollector<PagingData<RalriVel>>
    ) : FlowCollector<PagingData<RalriVelDto>> {

        /**
         * Each emission is forwarded once, in source order, with its items mapped through
         * ralriVelFromDto.
         */
        override suspend fun emit(page: PagingData<RalriVelDto>) {
            collector.emit(page.map(RalriVelDto::ralriVelFromDto))
        }
    }

}
