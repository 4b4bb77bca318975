/*
 * Acts as a no-argument factory that builds a new Gallery on each call from the stored query and
 * filters. The device id and API come from the repository, the locale comes from enabled, and the
 * page size is fixed at ten.
 */
package search3

import app.paging.Gallery
import com.weldaria.maker.repositories.remote.dto.FilterDto
import base.BaseRepository

class SearchRequestFactory(
    private val query: String,
    private val repository: SearchRepository,
    private val enabled: Boolean,
    private val filters: ArrayList<FilterDto>
) : () -> Gallery {

    private val pageSize = 10

    override fun invoke(): Gallery {

        return Gallery(
            query = query,
            pageSize = pageSize,
            deviceId = repository.clientId(),
            locale = BaseRepository.localeFor(enabled),
            filters = filters,
            api = repository.api
        )

    }
}
