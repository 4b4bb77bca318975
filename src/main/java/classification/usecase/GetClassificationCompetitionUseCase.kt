/*
 * Loads a competition's classification for a Preset and returns an Either instead of throwing:
 * Right holds the mapped ClassificationInfo, and Left holds an ErrorResult built from any caught
 * throwable. The preset's origin picks the source, its optional round and group become query
 * filters, and its edition is the game id.
 */
package classification.usecase

import app.navigation.logMessage
import app.page.Preset
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.mapper2.toClassificationInfo
import com.weldaria.maker.repositories.remote.dto.FilterDto
import com.weldaria.maker.repositories.remote.dto.encodeQueryMap
import either.Either
import either.exhaustive
import repoconfig.RepositoryType
import standings.ClassificationInfo
import util.log.Logger2

class GetClassificationCompetitionUseCase(private val repository: FootballRepository) {
    suspend operator fun invoke(preset: Preset): Either<ErrorResult, ClassificationInfo> {
        val result: Either<ErrorResult, ClassificationInfo> = try {
            // Mixed presets are read from the client source
            val source = preset.origin.let { pro ->
                when (pro) {
                    // Example: origin MIXED yields RepositoryType.CLIENT.type, and any origin not
                    // listed falls back to the master type.
                    RepositoryType.MASTER -> RepositoryType.MASTER.type
                    RepositoryType.CLIENT, RepositoryType.MIXED -> RepositoryType.CLIENT
                        .type
                    else -> RepositoryType.MASTER.type
                }
            }
            // A filter is added only when its preset field is non-null, with round before group;
            // if both are null, the query map is encoded from an empty list.
            val queryItems = mutableListOf<FilterDto>()
                .apply {
                    preset.round?.let { add(FilterDto(field = "round", value = it)) }
                    preset.group?.let { add(FilterDto(field = "group", value = it)) }
                }
            Either.Right(
                repository.getClassificationBySource(source = source,
                    gameId = preset.edition ?: "",
                    params = queryItems.encodeQueryMap()
                ).toClassificationInfo()
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Using the when as an expression (through .exhaustive) makes the compiler require both
        // Either branches. Only Left has an effect, logging its message text, and the same result
        // is returned either way.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
