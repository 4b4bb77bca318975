package matchtabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import model.CategoryItem

/** The match centre's phases (before, during and after the match) and the keys of their tabs, in order. */
enum class MatchPhase(private val keys: List<String>) {
    PREVIEW(listOf("preview", "lineups", "stats")),
    LIVE(listOf("summary", "stats", "lineups", "feed")),
    POST(listOf("summary", "stats", "lineups", "feed"));

    fun tabKeys(): List<String> = keys
}

private val tabNames = mapOf(
    "preview" to R.string.preview,
    "summary" to R.string.summary,
    "stats" to R.string.stats,
    "lineups" to R.string.lineups,
    "feed" to R.string.feed,
)

/** One tab per key: the key is the tab's id and slug, its name the key's text. */
@Composable
fun tabsFor(keys: List<String>): List<CategoryItem> =
    keys.map { key -> CategoryItem(key, tabNames[key]?.let { stringResource(it) } ?: key, key) }

/** The page the phase opens on: the tab named by [initialTab], else the first. */
fun tabIndexFor(phase: MatchPhase, initialTab: String): Int = phase.tabKeys().indexOf(initialTab).coerceAtLeast(0)
