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
 * Use case que carga la información de un equipo específico
 */
class TeamInfoUseCase(
    private val repository: ClubsRepository
) {

    /**
     * Loads one team from the given source. Any throwable, from the call or from toTeam, becomes Left and
     * its message is logged.
     */
    suspend fun loadTeamInfo(
        teamId: String,
        source: String
    ): Either<ErrorResult, Team> {
        return try {
            val dto = repository.getTeamInfo(
                repositoryType = source,
                teamId = teamId
            )
            val domain = dto.toTeam()
            Either.Right(domain)
        } catch (throwable: Throwable) {
            // The raw throwable is logged first; only its mapped ErrorResult reaches the caller.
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
