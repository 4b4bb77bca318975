/*
 * Draws SeasonStatDrawer from a list of per-team season stats and a match, and checks how each
 * side is found. Each TeamSeasonStats entry is matched to the home or away team by id, not by its
 * place in the list. If either side has no entry, the error view is drawn. Screen positions show
 * the home value on the left.
 */
package app.football.stats

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import game.GameDetail
import games.Edition
import games.GameStats
import games.Gameweek
import games.MatchInfo
import games.Period
import games.Season
import games.TeamMatch
import groups.Group
import model.ImageModel
import org.junit.Assert.assertTrue
import football.registerComponentActivity
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seasonstats.TeamSeasonStats
import venues.VenueModel

@RunWith(RobolectricTestRunner::class)
class SeasonStatDrawerTest {

    val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(registerComponentActivity()).around(compose)

    /**
     * The id fills the first, third and fourth slots; everything else is blank.
     */
    private fun team(id: String) = TeamMatch(id, "", id, id, "", "", "", ImageModel.empty(), "", "",
        emptyList(), false, "", "", "", "")

    /**
     * home and away fill the two team slots, and the third team has an empty id.
     */
    private fun match(home: String, away: String) = GameDetail("m1", "", Season("", ""), Edition("", ""),
        Gameweek("", "", "", 0), MatchInfo("", "", false, false, ""), team(home), team(away), team(""),
        Group("", "", ""), 0, 0, "", "", Period("", "", "", ""), VenueModel("", "", ""), false, "", "",
        emptyList(), emptyList(), "", "", "", null, null, GameStats("", emptyList()), "", "")

    @Test
    fun eachTeamGetsTheStatsWithItsOwnId() {
        // The service lists the away team first; each side is still matched to its own entry.
        val stats = listOf(
            TeamSeasonStats(team("away"), mapOf("totalShots" to 7)),
            TeamSeasonStats(team("home"), mapOf("totalShots" to 19)),
        )
        // The list has away before home, so this checks matching by id, not by position.
        compose.setContent { SeasonStatDrawer(stats, match("home", "away")) }

        // fetchSemanticsNode fails unless exactly one node shows the text.
        val home = compose.onNodeWithText("19").fetchSemanticsNode().boundsInRoot
        val away = compose.onNodeWithText("7").fetchSemanticsNode().boundsInRoot
        // The home value must be left of the away value, whatever order the list had.
        assertTrue("home value on the left", home.left < away.left)
    }

    @Test
    fun aSingleTeamEntryShowsTheErrorView() {
        // Only the home team has stats; the away side matches nothing and the error view is drawn.
        val stats = listOf(TeamSeasonStats(team("home"), mapOf("totalShots" to 19)))
        compose.setContent { SeasonStatDrawer(stats, match("home", "away")) }

        // The title comes from the common module's resources, read through the running activity.
        compose.onNodeWithText(compose.activity.getString(com.weldaria.maker.common.R.string.error_unknown_title))
            .assertExists()
    }
}
