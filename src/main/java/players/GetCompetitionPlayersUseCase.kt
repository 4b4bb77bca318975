package players

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.repositories.ErrorResult
import app.repositories.FilteredListFactory
import app.repositories.FootballRepository
import com.weldaria.maker.repositories.remote.dto.FilterDto
import data.mapper.toPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The players of a competition's current edition from the given source, page by page (ten a page)
 * with the given filters; a failed page is handed to [onError] and ends the list.
 */
class GetCompetitionPlayersUseCase(val service: FootballRepository) {
    operator fun invoke(
        source: String,
        competitionId: String,
        filters: List<FilterDto>,
        onError: (ErrorResult) -> Unit,
    ): Flow<PagingData<PlayerItem>> =
        Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = FilteredListFactory(service, source, competitionId, filters, onError),
        ).flow.map { page -> page.map { it.toPlayer() } }
}
