package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsContentApi
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import com.weldaria.maker.repositories.remote.dto.magazine.MagazinesDto
import retrofit2.HttpException
import errors.ErrorCode
import errors.NoDataException
import repoconfig.RepositoryConfig

class MagazineRepository(
    config: RepositoryConfig,
    val contentApi: MsContentApi
) : BaseRepository(config) {

    /**
     * Obtiene un conjunto de revistas para la fila de revistas según la categoría actual.
     *
     * - Construye filtros opcionales si se proporciona una categoría.
     * - Solicita las revistas al servicio remoto.
     * - Lanza excepciones si la respuesta no es válida o está vacía.
     *
     * @param category Categoría opcional para filtrar las revistas.
     * @return [MagazinesDto] con las revistas descargadas.
     */
    suspend fun getRowMagazines(
        itemsCount: Int,
        category: String?,
        forceRefresh: Boolean
    ): MagazinesDto {
        // A null or empty category leaves filters empty, so no category filter is sent. A
        // non-empty category becomes a single "category in" filter.
        val filters: MutableList<FilterDto> = mutableListOf()
        category?.let {
            if (it.isNotEmpty()) {
                filters.add(
                    FilterDto("category", "in", it)
                )
            }
        }
        // Only the first page is requested, with itemsCount items, sorted by "-publishedAt".
        val response = contentApi.getMagazines(
            BaseRepository.cacheControl(forceRefresh),
            subscriptionKey(),
            1,
            itemsCount,
            "-publishedAt",
            filters.encodeQueryMap()
        )
        return if (response.isSuccessful) {
            response.body()?.let {
                // A null or empty data list throws NoDataException with the row code. This keeps
                // an empty row apart from the HttpException used for a failed call or a missing
                // body.
                if (it.data.isNullOrEmpty()) {
                    throw NoDataException(ErrorCode.ROW_MAGAZINES.code)
                }
                it
            } ?: throw HttpException(response)
        } else {
            throw HttpException(response)
        }
    }
}
