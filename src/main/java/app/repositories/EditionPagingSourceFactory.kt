package app.repositories

import app.paging.EditionPagingSource

/**
 * Factory instanciando [EditionPagingSource] con los parámetros necesarios, tomando del
 * [ClubsRepository] el idioma resuelto según el origen y la [MsFootballApi].
 *
 * Se usa para encapsular:
 * - origen y edición actuales
 * - configuración de paginación
 * - paso del callback de error para la UI
 */
class EditionPagingSourceFactory(
    private val source: String,
    private val editionId: String,
    private val clubsRepository: ClubsRepository,
    private val callback: (ErrorResult) -> Unit
) : () -> EditionPagingSource {
    /**
     * This must match the pageSize of the PagingConfig in ClubsRepository.getEditionsPagingFlow.
     */
    private val pageSize = 10

    override fun invoke(): EditionPagingSource {
        // source and editionId are passed by position, so they must stay in the second and third
        // constructor slots. The language is resolved again for each new source.
        return EditionPagingSource(
            pageSize = pageSize,
            source,
            editionId,
            language = clubsRepository.resolveLanguage(source),
            footballApi = clubsRepository.footballApi,
            callback = callback
        )
    }
}
