package ph

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.repositories.ErrorResult
import app.usecase.clubs.TeamsByCompetitionUseCase
import classification.usecase.GetEditionsCurrentUseCase
import either.Either
import teams.Team

/**
 * The clubs of a competition (its current edition's teams, as the backend lists them) for the
 * clubs list and carousel modules.
 */
class CompetitionTeamsViewModel(
    private val getCompetitionEditionsCurrentUseCase: GetEditionsCurrentUseCase,
    private val getCompetitionTeamsUseCase: TeamsByCompetitionUseCase,
) : ViewModel() {

    /** The competition's teams; null until loaded. */
    val teams: MutableState<Either<ErrorResult, List<Team>>?> = mutableStateOf(null)

    /** Loads the teams of [competitionId] from [source] (the master or the club's data). */
    suspend fun loadTeams(source: String, competitionId: String) {
        teams.value = getCompetitionTeamsUseCase.loadTeamsByCompetition(competitionId, source)
    }
}
