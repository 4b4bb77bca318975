/*
 * Loads one page of RalriVel entries from the settings API using the given auth value,
 * subscription key and page size. Failures other than cancellation are logged, turned into an
 * ErrorResult by mapThrowable and reported through onError, after which an empty page is returned.
 * A successful body with null data also gives an empty page.
 */
package app.paging

import either.Either
import either.exhaustive
import app.paging.base.PagingSource
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import com.weldaria.maker.repositories.remote.api.MsSettingsApi
import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import util.log.Logger2

class RalriVelPagingSource(
    private val pageSize: Int,
    private val subscriptionKey: String,
    private val auth: String,
    private val msSettingsApi: MsSettingsApi,
    private val onError: (ErrorResult) -> Unit
) : PagingSource<RalriVelDto>() {

    override suspend fun loadData(page: Int): List<RalriVelDto> {
        val result = try {
            // Only the page number changes between calls; pageSize, auth and subscriptionKey stay
            // fixed for the life of this source.
            val response = msSettingsApi.getRalriVelPaginated(
                auth = auth,
                subscriptionKey = subscriptionKey,
                page = page,
                pageSize = pageSize
            )

            val body = response.body()
            if (response.isSuccessful && body != null) {
                Either.Right(body)
            } else {
                throw HttpException(response)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger2.error(e)
            Either.Left(mapThrowable(e))
        }
        // Only a Left produces output here, a debug log of its message text; the returned list is
        // chosen in the next step.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> Logger2.debug(result.value.getMessageText())
        }.exhaustive
        var items: List<RalriVelDto> = listOf()
        when (result) {
            is Either.Right -> items = result.value.data ?: listOf()
            is Either.Left -> onError(result.value)
        }
        return items
    }

}
