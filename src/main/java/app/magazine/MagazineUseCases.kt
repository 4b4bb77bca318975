package app.magazine

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.MagazinePagingSourceFactory
import app.repositories.MagazineRepository
import app.repositories.mapThrowable
import either.Either
import errors.NoDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import util.log.Logger2

/** The magazines list: a category's magazines (all with none or an empty id), page after page, newest first. */
class GetMagazines(private val repository: MagazineRepository) {
    /** A failed page comes back empty and is handed to [onError]. */
    operator fun invoke(category: String?, onError: (ErrorResult) -> Unit): Flow<PagingData<Magazine>> =
        Pager(PagingConfig(pageSize = 10), pagingSourceFactory = MagazinePagingSourceFactory(repository, true, category, onError))
            .flow.map { page -> page.map { MagazineMappers.toMagazineItem(it) } }
}

/** The magazines row: the newest magazines a module's preset asks for (its limit, its category). */
class GetRowMagazines(private val repository: MagazineRepository) {
    /** No magazines (the repository's ROW_MAGAZINES code) is an empty row; any other failure a Left. */
    suspend operator fun invoke(preset: Preset): Either<ErrorResult, MagazineList> = try {
        Either.Right(MagazineMappers.toMagazinesPage(repository.getRowMagazines(preset.limit, preset.category, true)))
    } catch (e: NoDataException) {
        Either.Right(MagazineList(0, emptyList()))
    } catch (e: Throwable) {
        Logger2.error(e)
        Either.Left(mapThrowable(e))
    }
}
