package evvotro

import either.fold
import teams.Team

/**
 * Finds the club's venue whose football-service id is the team's venue and keeps its id in
 * the view model's titleState, which the header's venue row opens; without one the row stays
 * unclickable.
 */
suspend fun saveFavouritesEffect(viewModel: EvvoTroViewModel, team: Team) {
    viewModel.getVenuesListUseCase.fetchVenues().fold(
        ifLeft = {},
        ifRight = { venues ->
            venues.find { it.externalId == team.venue.id }
                ?.let { viewModel.titleState.value = it.id }
        },
    )
}
