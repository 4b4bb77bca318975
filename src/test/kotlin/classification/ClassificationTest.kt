/*
 * Tests the standings use cases and the competition standings view model over one
 * FootballRepository on the stub backend, without Robolectric. The use case is called directly
 * inside runBlocking, while the view model test runs under MainDispatcherRule and polls its
 * uiStates map with awaitUntil until the entry for a key stops loading.
 */
package classification

import app.classification.competition.ClassificationCompetitionViewModel
import app.page.Preset
import app.repositories.ClubBackendRule
import app.repositories.ErrorResult
import app.repositories.FootballRepository
import classification.usecase.GetClassificationCompetitionUseCase
import classification.usecase.GetClassificationUseCase
import either.Either
import football.MainDispatcherRule
import football.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import repoconfig.RepositoryType

/** Standings through their use cases and the competition standings view model, against the stand-in. */
class ClassificationTest {
    @get:Rule val stub = ClubBackendRule()
    @get:Rule val main = MainDispatcherRule()

    /**
     * Lazy so the repository reads the stub's config only after the rules apply.
     */
    private val repository by lazy { FootballRepository(stub.config, stub.api()) }

    /**
     * Only the edition and group vary between tests; competition, team and repository type are
     * fixed.
     */
    private fun preset(edition: String, group: String?) = Preset(
        "preset-1", "hash", emptyList(), null, emptyList(), 10, "team-club", null, "client", null,
        emptyList(), "", "", RepositoryType.CLIENT, "comp-league", null, null, null, null, null, null,
        edition, null, group, null, null, null,
    )

    @Test
    fun anEditionsStandingsComeInPositionOrderAndAnUnknownEditionIsAnError() = runBlocking {
        val table = (GetClassificationUseCase(repository)(RepositoryType.CLIENT, "ed-league-2024") as Either.Right).value
        assertEquals(listOf("team-club", "team-rivals", "team-city"), table.data.map { it.team.id })
        // Positions run 1 to 3 in the same order as the teams, so the list comes sorted by
        // position.
        assertEquals(listOf(1, 2, 3), table.data.map { it.position })
        assertTrue(GetClassificationUseCase(repository)(RepositoryType.CLIENT, "no-such-edition") is Either.Left<ErrorResult>)
    }

    @Test
    fun theCompetitionViewModelLoadsThePresetsStandingsFilteredByGroup() {
        val viewModel = ClassificationCompetitionViewModel(GetClassificationCompetitionUseCase(repository))
        // Results land in uiStates under the given key, so the second call below with another key
        // leaves this entry intact.
        viewModel.getCompetitionClassificationInfo("key", preset("ed-league-2024", "group-a"))
        awaitUntil { viewModel.uiStates["key"]?.loading == false }
        val table = (viewModel.uiStates["key"]!!.classificationInfo as Either.Right).value!!
        assertEquals(3, table.data.size)
        assertTrue(table.data.all { it.group.id == "group-a" })
        viewModel.getCompetitionClassificationInfo("other", preset("ed-league-2024", "group-z"))
        awaitUntil { viewModel.uiStates["other"]?.loading == false }
        // A group with no rows gives a Left rather than an empty table.
        assertTrue(viewModel.uiStates["other"]!!.classificationInfo is Either.Left)
    }
}
