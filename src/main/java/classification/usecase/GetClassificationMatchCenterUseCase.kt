/*
 * Loads a classification for the match center straight from the repository. It wraps the mapped
 * ClassificationInfo in Right, or logs the throwable and wraps the mapped ErrorResult in Left.
 */
package classification.usecase

import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.mapper2.toClassificationInfo
import either.Either
import either.exhaustive
import standings.ClassificationInfo
import util.log.Logger2

class GetClassificationMatchCenterUseCase(private val repository: FootballRepository) {
    suspend operator fun invoke(competitorId : String,
                                origin : String,
                                edition : String,
                                matchId:  String,
    ): Either<ErrorResult, ClassificationInfo> {
        val result: Either<ErrorResult, ClassificationInfo> = try {

            // origin is passed unchanged as the source string. competitorId goes into the
            // competitionId slot and matchId into competitionGameweekId.
            Either.Right(
                repository.getClassificationMatchCenterBySource(
                    source = origin,
                    competitionId = competitorId,
                    competitionEditionId = edition,
                    competitionGameweekId = matchId
                ).toClassificationInfo()
            )
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(mapThrowable(e))
        }
        // Only the Left branch does anything: it logs the error's message text. The result
        // returned afterwards is the same object either way.
        when (result) {
            is Either.Right -> result.value
            is Either.Left -> result.value.getMessageText().logMessage()
        }.exhaustive
        return result
    }
}
