package allplayers

import app.page.Preset
import app.repositories.ErrorResult
import classification.usecase.GetEditionsCurrentUseCase
import either.Either
import players.GetTeamSquadUseCase
import players.SquadModel

/**
 * The players a module names: the team's squad in the preset's edition or, when it names none,
 * in the edition of the preset's competition the team is playing now.
 */
class AllPlayersUseCase(
    private val getEditionsCurrentUseCase: GetEditionsCurrentUseCase,
    private val getTeamSquadUseCase: GetTeamSquadUseCase,
) {
    suspend operator fun invoke(preset: Preset, source: String, teamId: String): Either<ErrorResult, SquadModel> {
        val editionId = preset.edition?.takeIf { it.isNotEmpty() }
            ?: when (val current = getEditionsCurrentUseCase(preset.copy(teamId = teamId))) {
                is Either.Left -> return current
                is Either.Right -> current.value.id
            }
        return getTeamSquadUseCase(source, teamId, editionId)
    }
}
