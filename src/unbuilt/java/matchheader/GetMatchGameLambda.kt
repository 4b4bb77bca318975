/*
 * Loads a match header into the view model: it publishes a loading state, resolves the match
 * source if none is cached, fetches the match for that source, and attaches ticketing stats when
 * they load. Ticketing failures are ignored, so a match can still be shown without stats. The view
 * model's uiState ends up holding the match result, Left or Right, except when the source lookup
 * fails, which publishes that error and returns early.
 */
package matchheader

import app.repositories.ErrorResult
import either.Either
import game.GameDetail
import matchsource.MatchSource

class GetMatchGameLambda(private val viewModel: MatchHeaderViewModel) {

    suspend operator fun invoke() {
        viewModel.uiState.value = MatchHeaderViewModel.UiStateMatch(isLoading = true)
        val id = viewModel.matchId
        val uiState: Either<ErrorResult, GameDetail>

        // An empty cached source means the source use case must run first, and its stored value
        // lets later calls skip this step.
        if (viewModel.sourceState.value.isEmpty()) {
            viewModel.sourceUseCase.invoke(id).run {
                fold(
                    fnL = {
                        // Without a source the match cannot be loaded, so stop here
                        viewModel.isRefreshing.value = true
                        viewModel.uiState.value = MatchHeaderViewModel.UiStateMatch(data = Either.Left(it))
                        return
                    },
                    fnR = { t: MatchSource -> viewModel.sourceState.value = t.source }
                )
            }
            viewModel.matchUseCase.invoke(id, viewModel.sourceState.value).run {
                fold(
                    { viewModel.isRefreshing.value = true },
                    { game: GameDetail ->
                        viewModel.match = game
                        viewModel.ticketingUseCase.invoke(id).run {
                            fold(
                                { /* do nothing */ },
                                { game.stats = it }
                            )
                        }
                    }
                )
                // The match result, not the ticketing result, becomes the published state.
                uiState = this
            }
        } else {
            viewModel.matchUseCase.invoke(id, viewModel.sourceState.value).run {
                fold(
                    { viewModel.isRefreshing.value = true },
                    { game: GameDetail ->
                        viewModel.ticketingUseCase.invoke(id).run {
                            fold(
                                { /* do nothing */ },
                                { game.stats = it }
                            )
                        }
                        viewModel.isRefreshing.value = false
                        viewModel.match = game
                    }
                )
                uiState = this
            }
        }

        viewModel.uiState.value = MatchHeaderViewModel.UiStateMatch(data = uiState)
    }
}
