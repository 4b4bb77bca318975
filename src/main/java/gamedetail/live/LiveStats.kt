/*
 * Stats tab for a match. It builds one preset per team, home first, and starts the previous-games
 * load for each; outside preview it also starts the standings load for the home preset. Results
 * are read back from StatsViewModel maps keyed by each preset's concatenate() value. LiveStats
 * only forwards to LiveGameDetail with isPreview false.
 */
package gamedetail.live

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.converters.blankPreset
import app.page.Preset
import app.stats.GetClassificationJob
import app.stats.GetPreviousGamesJob
import app.stats.StatsViewModel
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import data.mapper.concatenate
import either.Either
import game.GameDetail
import repoconfig.RepositoryType

/** The stats tab: [LiveGameDetail] for a match under way or played. */
@Composable
fun LiveStats(source: String, match: GameDetail, onAllCompetitionsClick: () -> Unit) =
    LiveGameDetail(source, match, onAllCompetitionsClick = onAllCompetitionsClick)

/**
 * The match's teams in their competition, loaded by [StatsViewModel]: each team's last games and,
 * but on the preview page, the competition's standings, with a link to all competitions.
 */
@Composable
fun LiveGameDetail(
    source: String,
    match: GameDetail,
    onAllCompetitionsClick: () -> Unit,
    isPreview: Boolean = false,
    viewModel: StatsViewModel = hiltViewModel(),
) {
    // origin is null when no RepositoryType has a type equal to source.
    val origin = RepositoryType.values().firstOrNull { it.type == source }
    // The preset id joins the match and team ids so the two presets differ. teamId and competition
    // make the jobs load that team's games in this competition.
    val presets = listOf(match.homeTeam, match.awayTeam).map { team ->
        blankPreset("${match.id}-${team.id}", source).copy(teamId = team.id, competition = match.competition.id, origin = origin)
    }
    // Keyed on the match id and source; the jobs are invoked in order, both teams first, then the
    // standings.
    LaunchedEffect(match.id, source) {
        presets.forEach { GetPreviousGamesJob(viewModel, it)() }
        if (!isPreview) GetClassificationJob(viewModel, presets.first())()
    }
    Column(Modifier.fillMaxWidth()) {
        presets.forEach { preset -> PreviousGames(viewModel, preset) }
        if (!isPreview) {
            // Standings are looked up under the home preset's key, the one the classification job
            // was given. Rows read "position. team points", for example "3. Club 45", with points
            // cut to a whole number by toInt.
            val standings = viewModel.classificationByTeam[presets.first().concatenate()]?.classificationInfo
            (standings as? Either.Right)?.value?.data?.forEach { row ->
                StatLine("${row.position}. ${row.team.name} ${row.points.toInt()}")
            }
        }
        // The all-competitions link is shown in preview too.
        Text(
            stringResource(R.string.all_competitions),
            Modifier.fillMaxWidth().clickable(onClick = onAllCompetitionsClick).padding(16.dp),
            color = ThemeAccessors.colors.primary.base,
            style = ThemeAccessors.typography.body20,
        )
    }
}

@Composable
private fun PreviousGames(viewModel: StatsViewModel, preset: Preset) {
    // Nothing is drawn until the map holds a Right under this preset's key. Each game reads like
    // "Home 2 - 1 Away".
    val games = viewModel.previousGames[preset.concatenate()]?.previousGames
    (games as? Either.Right)?.value?.data?.forEach { game ->
        StatLine("${game.homeTeam.name} ${game.homeScore} - ${game.awayScore} ${game.awayTeam.name}")
    }
}

@Composable
private fun StatLine(text: String) = Text(
    text,
    Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
    color = ThemeAccessors.colors.text.primary,
    style = ThemeAccessors.typography.body30,
)
