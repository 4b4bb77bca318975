/*
 * Renders ClassificationDrawer with a ClassificationViewModel over FootballRepository. It checks
 * that the standings table appears and that a tap on a team row hands that team's id and name to
 * onClickTeamStatSingle. A second test calls loadClassification directly with an unknown
 * competition. It then reads the view model's per-key maps, editionCurrentStates and uiStates, to
 * see the edition fail and no table load.
 */
package ui.classification

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.page.ButtonPosition
import app.page.GridConfig
import app.page.Styles
import app.theme.ThemeMode
import app.page.ModuleHeaderModel
import app.page.Preset
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import classification.usecase.GetClassificationUseCase
import classification.usecase.GetEditionsCurrentUseCase
import content.awaitMain
import either.Either
import football.registerComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repoconfig.RepositoryType

/** The standings module asks for the competition's current edition and draws that edition's table. */
@RunWith(RobolectricTestRunner::class)
class ClassificationDrawerTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The backend is outermost, registerComponentActivity() is in the middle and compose is
     * innermost.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * Only the competition id changes between calls; it also goes into the hash as
     * hash-<competition>, and every other positional argument is fixed.
     */
    private fun preset(competition: String) = Preset(
        "preset-1", "hash-$competition", emptyList(), null, emptyList(), 10, "team-club", null, "client", null,
        emptyList(), "", "", RepositoryType.CLIENT, competition, null, null, null, null, null, null,
        null, null, null, null, null, null,
    )

    /**
     * Both use cases share one repository.
     */
    private fun viewModel(): ClassificationViewModel {
        val football = FootballRepository(stub.config, stub.api())
        return ClassificationViewModel(GetClassificationUseCase(football), GetEditionsCurrentUseCase(football))
    }

    @Test
    fun theCurrentEditionsTableShowsAndATapOpensTheTeamsStats() {
        val viewModel = viewModel()
        val opened = mutableListOf<Pair<String, String>>()
        compose.setContent {
            ClassificationDrawer(
                isOpen = true,
                headerModel = ModuleHeaderModel("Standings", null, null, null, ButtonPosition.TOP),
                onHeaderButtonClick = {},
                isErrorOrEmptyModule = {},
                onClickTeamStatSingle = { id, name -> opened += id to name },
                viewModel = viewModel,
                gridConfig = GridConfig(Styles("", "", ""), fullWidth = false, isContent = false, accessibleTextMode = ThemeMode.LIGHT),
                preset = preset("comp-league"),
                showLegend = false,
            )
        }
        // The table is in once some key's state has stopped loading and holds something other than
        // Right(null), the value left when no table loads.
        awaitMain { viewModel.uiStates.values.any { !it.loading && it.classificationInfo != Either.Right(null) } }
        // Lets the drawer recompose with the table before Rivals is looked up.
        compose.waitForIdle()
        compose.onNodeWithText("Rivals").performClick()
        // Exactly one tap, delivering team-rivals with its display name.
        assertEquals(listOf("team-rivals" to "Rivals"), opened)
    }

    @Test
    fun anUnknownCompetitionLeavesTheEditionAnErrorAndLoadsNoTable() {
        val viewModel = viewModel()
        // Called directly under the state key key; runBlocking waits for it to finish.
        kotlinx.coroutines.runBlocking { viewModel.loadClassification(preset("no-such-comp"), "key") }
        // The edition lookup fails for an unknown competition.
        assertTrue(viewModel.editionCurrentStates["key"]!!.teamEdition is Either.Left)
        // With no edition, the table is expected to stay Right(null).
        assertEquals(Either.Right(null), viewModel.uiStates["key"]!!.classificationInfo)
    }
}
