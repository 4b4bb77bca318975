/*
 * Draws two ClassificationCompetitionDrawer instances that share one view model and one repository
 * on the stub backend, each for a different group. The test waits until the view model holds a
 * finished state for both presets, lets Compose settle, and then checks the drawn headers. It also
 * checks the team click callback and the status reported through isErrorOrEmptyModule.
 */
package app.classification.competition

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.page.ButtonPosition
import app.page.ModuleHeaderModel
import app.page.Preset
import app.repositories.ClubBackendRule
import app.repositories.FootballRepository
import classification.usecase.GetClassificationCompetitionUseCase
import content.awaitMain
import football.registerComponentActivity
import modules.ModuleStatus
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repoconfig.RepositoryType

/** The competition standings module draws the table its view model loads; an empty table reports the module empty. */
@RunWith(RobolectricTestRunner::class)
class ClassificationCompetitionDrawerTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * The stub is the outermost rule and the Compose rule the innermost, so the backend and the
     * activity registration are in place before the Compose activity starts and outlive it.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(registerComponentActivity()).around(compose)

    /**
     * The group goes into both the hash and the group slot, so the two presets differ only there.
     * The other fields are fixed: limit 10, team "team-club", origin CLIENT, "comp-league" and
     * "ed-league-2024".
     */
    private fun preset(group: String) = Preset(
        "preset-1", "hash-$group", emptyList(), null, emptyList(), 10, "team-club", null, "client", null,
        emptyList(), "", "", RepositoryType.CLIENT, "comp-league", null, null, null, null, null, null,
        "ed-league-2024", null, group, null, null, null,
    )

    @Test
    fun theTableShowsATapOpensTheTeamsStatsAndAnEmptyTableReportsTheModuleEmpty() {
        // A single view model serves both drawers; uiStates ends up with one entry per preset.
        val viewModel = ClassificationCompetitionViewModel(GetClassificationCompetitionUseCase(FootballRepository(stub.config, stub.api())))
        val opened = mutableListOf<Pair<String, String>>()
        val statuses = mutableListOf<ModuleStatus>()
        compose.setContent {
            androidx.compose.foundation.layout.Column {
                // group-a gives a table with rows, and group-z gives an empty one.
                for (group in listOf("group-a", "group-z")) {
                    ClassificationCompetitionDrawer(
                        isEnabled = true,
                        headerModel = ModuleHeaderModel("Standings $group", null, null, null, ButtonPosition.TOP),
                        isErrorOrEmptyModule = { statuses += it },
                        onHeaderButtonClick = {},
                        onClickTeamStatSingle = { id, name -> opened += id to name },
                        viewModel = viewModel,
                        preset = preset(group),
                        showLegend = false,
                        onEmptyStateClick = {},
                    )
                }
            }
        }
        // Waits until both entries exist and neither is loading, then for Compose to draw the
        // result.
        awaitMain { viewModel.uiStates.size == 2 && viewModel.uiStates.values.none { it.loading } }
        compose.waitForIdle()
        compose.onNodeWithText("Standings group-a").assertExists()
        // Tapping the team name calls onClickTeamStatSingle with that team's id and name.
        compose.onNodeWithText("Rivals").performClick()
        assertEquals(listOf("team-rivals" to "Rivals"), opened)
        // The empty group draws no header at all.
        compose.onNodeWithText("Standings group-z").assertDoesNotExist()
        // Only the last status is checked, because the group-a drawer may report statuses too.
        assertEquals(ModuleStatus.EmptyStatus, statuses.last())
    }
}
