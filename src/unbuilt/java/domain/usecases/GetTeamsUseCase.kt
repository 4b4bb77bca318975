package domain.usecases

import app.mapping.toTeams
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import app.teams.model.Team
import either.Either
import util.log.Logger2

class GetTeamsUseCase(
    private val repository: FootballRepository
) {
    suspend fun getTeams(): Either<ErrorResult, List<Team>> = try {

        val teams = mutableListOf<Team>()

        var page = 1
        val pageSize = 10

        // If the first page reports no total, only this page is returned.
        val firstPage = repository.getTeams(
            pageSize = pageSize,
            page = page
        )
        teams += firstPage.toTeams()
        // Keep requesting pages until the total reported by the first page is reached
        while (teams.size < (firstPage.total ?: 0)) {
            // With a total of 25 and a page size of 10, pages 2 and 3 are fetched after page 1,
            // giving 25 teams.
            page++
            val response = repository.getTeams(
                pageSize = pageSize,
                page = page
            )
            teams += response.toTeams()
        }
        Either.Right(teams)
    } catch (e: Throwable) {
        Logger2.logError(e)
        Either.Left(e.mapThrowable())
    }.onLeft { message -> message.getMessageText().logMessage() }
}
