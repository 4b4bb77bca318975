package domain.usecases

import app.mapping.toTeams
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import app.repositories.getMessageText
import app.repositories.mapThrowable
import teams.Team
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
            val pageTeams = response.toTeams()
            // A page with no teams ends the paging even below the total, so a short last page
            // cannot keep the loop requesting for ever.
            if (pageTeams.isEmpty()) break
            teams += pageTeams
        }
        Either.Right(teams)
    } catch (e: Throwable) {
        Logger2.logError(e)
        Either.Left(mapThrowable(e))
    }.also { result ->
        if (result is Either.Left) result.value.getMessageText().logMessage()
    }
}
