package app.usecase.clubs

import app.navigation.logMessage
import app.repositories.ClubsRepository
import app.repositories.ErrorResult
import app.repositories.getMessageText
import app.repositories.mapThrowable
import data.mapper.toTeam
import either.Either
import either.exhaustive
import teams.Team
import util.log.Logger2

/**
 * Use case que carga los equipos que tiene una competición
 */
class TeamsByCompetitionUseCase(
    private val repository: ClubsRepository
) {

    /**
     * Loads the teams of a competition from the given source. Errors become Left and their message is logged.
     */
    suspend fun loadTeamsByCompetition(
        competitionId: String,
        source: String
    ): Either<ErrorResult, List<Team>> {
        return try {
            val dto = repository.getTeamsByCompetitionAndSource(
                repositoryType = source,
                competitionId = competitionId
            )
            // Null data yields an empty list, so Right never holds null, and an empty list is not
            // a failure.
            Either.Right(dto.data?.map { it.toTeam() } ?: emptyList())
        } catch (throwable: Throwable) {
            Logger2.forest.error(throwable)
            val err = mapThrowable(throwable)
            Either.Left(err)
        }.also { result ->
            when (result) {
                is Either.Right -> result.value
                is Either.Left -> result.value.getMessageText().logMessage()
            }.exhaustive
        }
    }
}
