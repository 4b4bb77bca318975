/*
 * Builds StatsViewModel from six use cases over a FootballRepository and a ClubsRepository that
 * share the ClubBackendRule backend. It runs the stats jobs for one Preset and reads their results
 * from the view model's maps, all keyed by preset.concatenate(). The top-players test waits for
 * the player details before asserting. The previous-games and standings results are read straight
 * after their job calls.
 */
package app.stats

import app.page.Preset
import app.repositories.ClubBackendRule
import app.repositories.ClubsRepository
import app.repositories.FootballRepository
import app.usecase.clubs.GetCompetitionSkeletonCarouselUseCase
import app.usecase.clubs.TeamInfoUseCase
import classification.usecase.GetClassificationUseCase
import data.mapper.concatenate
import either.Either
import football.MainDispatcherRule
import football.awaitUntil
import games.GetRecentlyPlayedGamesUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import repoconfig.RepositoryType
import statistics.StatsSingleUseCase
import usecases.GetDetailPlayerUseCase

/** The stats module's jobs against the stand-in: team stats, the top players and their details. */
class StatsViewModelTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val main = MainDispatcherRule()

    /**
     * A positional Preset: the backend answers for its team-club and comp-league ids, and
     * concatenate() on it gives the map key.
     */
    private val preset = Preset(
        "stats", "1", emptyList(), null, emptyList(), 10, "team-club", null, "client", null,
        emptyList(), "", "", RepositoryType.CLIENT, "comp-league", null, null, null, null, null, null,
        null, null, null, null, null, null,
    )

    private fun viewModel(): StatsViewModel {
        val football = FootballRepository(stub.config, stub.api())
        val clubs = ClubsRepository(stub.config, stub.api())
        return StatsViewModel(
            StatsSingleUseCase(football), GetRecentlyPlayedGamesUseCase(football),
            GetCompetitionSkeletonCarouselUseCase(clubs), GetClassificationUseCase(football),
            GetDetailPlayerUseCase(football), TeamInfoUseCase(clubs),
        )
    }

    @Test
    fun theTopScorerAssisterAndGoalkeeperArePickedAndLoaded() = runBlocking {
        val viewModel = viewModel()
        GetStatsInfoCoroutine(viewModel, preset)()
        val key = preset.concatenate()
        // Waits until the saves entry exists, is no longer loading and its detail is no longer
        // Right(null). The goals and assists entries are then read without waiting.
        awaitUntil { viewModel.savesPlayers[key]?.let { !it.loading && it.detailPlayerSaves != Either.Right(null) } == true }
        // Casts a Right result's value to AssistsInfo; a Left result fails the cast.
        fun name(result: Either<*, *>?) = ((result as Either.Right<*>).value as players.AssistsInfo).name
        assertEquals("Carl Striker", name(viewModel.goalsPlayers[key]!!.detailPlayerGoals))
        assertEquals("Ben Back", name(viewModel.assistsPlayers[key]!!.detailPlayerAssists))
        assertEquals("Alex Keeper", name(viewModel.savesPlayers[key]!!.detailPlayerSaves))
        // goalsProgress holds exactly one entry, 2f, for this preset.
        assertEquals(mapOf(key to 2f), viewModel.goalsProgress.toMap())
    }

    @Test
    fun previousGamesAndTheEditionsStandingsLoadForThePreset() = runBlocking {
        val viewModel = viewModel()
        GetPreviousGamesJob(viewModel, preset)()
        GetClassificationJob(viewModel, preset)()
        val key = preset.concatenate()
        // Both results must be Right with a non-null value; otherwise the cast or the !! fails the
        // test.
        val games = (viewModel.previousGames[key]!!.previousGames as Either.Right).value!!
        assertEquals(listOf("game-2", "game-1"), games.data.map { it.id })
        val table = (viewModel.classificationByTeam[key]!!.classificationInfo as Either.Right).value!!
        assertEquals("team-club", table.data.first().team.id)
    }
}
