/*
 * Each call builds a new CompetitionPlayersPagingSource, so this object serves as a factory for
 * paging sources. The id decides both the subscription key, through resolveSourceId, and the base
 * path, through the companion's resolveBasePath. The title is passed on as the competition id. The
 * filters, the API client and the error callback go through unchanged, and errors reach the caller
 * only through onResult.
 */
package app.repositories

import app.paging.CompetitionPlayersPagingSource
import com.weldaria.maker.repositories.remote.dto.FilterDto

class FilteredListFactory(
    private val repository: FootballRepository,
    private val id: String,
    private val title: String,
    private val filters: List<FilterDto>,
    private val onResult: ((ErrorResult) -> Unit)
) : () -> CompetitionPlayersPagingSource {

    /** The order the competition players screen names them in: [source] is the id, [competition] the title. */
    constructor(
        service: FootballRepository, source: String, filters: List<FilterDto>, competition: String, onResult: (ErrorResult) -> Unit,
    ) : this(service, source, competition, filters, onResult)

    override fun invoke(): CompetitionPlayersPagingSource {

        return CompetitionPlayersPagingSource(
            subscriptionKey = repository.resolveSourceId(id),
            basePath = FootballRepository.resolveBasePath(id),
            competitionId = title,
            msFootballApi = repository.api,
            filters = filters,
            onError = onResult
        )
    }
}
