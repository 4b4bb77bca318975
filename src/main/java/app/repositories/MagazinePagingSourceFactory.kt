package app.repositories

import app.paging.MagazinesPagingSource
import base.BaseRepository

/**
 * Factory instanciando [MagazinesPagingSource] con los parámetros necesarios, tomados
 * del [MagazineRepository] (clave de suscripción y [MsContentApi]).
 *
 * Se usa para encapsular:
 * - categoría actual (opcional)
 * - configuración de paginación
 * - paso del callback de error para la UI
 */
class MagazinePagingSourceFactory(
    private val magazineRepository: MagazineRepository,
    private val forceRefresh: Boolean,
    private val category: String?,
    private val callback: (ErrorResult) -> Unit
) : () -> MagazinesPagingSource {
    private val pageSize = 10

    /**
     * Pager calls this for every new source it needs, because an invalidated PagingSource cannot
     * be reused. The subscription key and locale are read again on each call.
     */
    override fun invoke(): MagazinesPagingSource {
        return MagazinesPagingSource(
            pageSize = pageSize,
            subscriptionKey = magazineRepository.subscriptionKey(),
            locale = BaseRepository.cacheControl(forceRefresh),
            categoryIds = category,
            api = magazineRepository.contentApi,
            onError = callback
        )
    }
}
