/*
 * Draws the body of a player's page: a header coloured by the chosen layout, a row of tabs over
 * the given categories, and under it either the bio from win or the season stats from lose. Which
 * one depends on whether the selected tab is in tabDataInfo. The selected index lives in saved
 * state and is clamped to the current tabs. PlayerStats lists each team and edition entry with its
 * stat map, and toDisplay formats each value.
 */
package football.ui.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import analytics.DataLayerTracker
import app.common.utils.ImageGifLoader
import app.repositories.ErrorResult
import app.theme.ThemeAccessors
import colors.player.LocalPlayerDetailColors
import com.weldaria.maker.common.R
import components.ThemedText
import either.Either
import messages.MessageText
import model.CategoryItem
import model.stats.StatsPlayerInfo
import players.AssistsInfo
import theme.tabs.LocalTabsColors

/**
 * A player's page below its top bar: the header in the look of [layout] (photo, name, nickname),
 * then a tab for each of [tabInfo]. A tab listed in [tabDataInfo] draws the player's detail ([win]:
 * the bio); any other draws the season stats ([lose]). A failed load shows its message.
 */
@Composable
fun PlayerDetailTabs(
    telemetry: DataLayerTracker,
    layout: PlayerLayout,
    tabInfo: List<CategoryItem>,
    tabDataInfo: List<CategoryItem>,
    win: Either<ErrorResult, AssistsInfo?>,
    lose: Either<ErrorResult, StatsPlayerInfo?>,
    viewModel: PlayerDetailViewModel,
) {
    // rememberSaveable keeps the chosen tab across recreation; it starts on the first tab.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    // The header appears only when the detail load gave a Right holding a player; a Left or a null
    // value skips the header, but the tabs still draw.
    val player = (win as? Either.Right)?.value
    if (player != null) PlayerHeader(player, layout)
    // With no tabs nothing is drawn below the header. Returning here also keeps lastIndex (-1) out
    // of coerceIn, which throws when its minimum is above its maximum.
    if (tabInfo.isEmpty()) return
    val tabsColors = LocalTabsColors.current
    // The saved index can point past a shorter tab list, so it is clamped; for example, saved 3
    // with two tabs gives index 1.
    val index = selected.coerceIn(0, tabInfo.lastIndex)
    // Each tab colour falls back to the theme's tab colour when the local tabs palette leaves it
    // null.
    TabRow(
        selectedTabIndex = index,
        backgroundColor = tabsColors.backgroundColor ?: ThemeAccessors.colors.tabs.background,
        contentColor = tabsColors.tabActiveColor ?: ThemeAccessors.colors.tabs.indicator,
    ) {
        tabInfo.forEachIndexed { i, tab ->
            Tab(selected = i == index, onClick = { selected = i }, text = {
                Text(
                    text = tab.name,
                    color = if (i == index) tabsColors.textActiveColor ?: ThemeAccessors.colors.tabs.selectedText
                    else tabsColors.textColor ?: ThemeAccessors.colors.tabs.text,
                    style = ThemeAccessors.typography.button10,
                )
            })
        }
    }
    // A tab counts as a detail tab when tabDataInfo contains an equal CategoryItem; every other
    // tab shows the stats. A Left shows its message, and a Right with a null value draws nothing.
    if (tabInfo[index] in tabDataInfo) {
        when (win) {
            is Either.Left -> MessageText(text = win.value.message)
            is Either.Right -> win.value?.let { Bio(it) }
        }
    } else {
        when (lose) {
            is Either.Left -> MessageText(text = lose.value.message)
            is Either.Right -> lose.value?.let { PlayerStats(it) }
        }
    }
}

/**
 * The header's photo and name block, coloured by layout.
 */
@Composable
private fun PlayerHeader(player: AssistsInfo, layout: PlayerLayout) {
    val colors = LocalPlayerDetailColors.current
    val theme = ThemeAccessors.colors
    // Each layout picks a background and the name and subtitle colours from the player palette. C
    // uses a transparent background, so whatever lies behind the header shows through.
    val (background, nameColor, subtitleColor) = when (layout) {
        PlayerLayout.A -> Triple(theme.background, colors.headerANameColor, colors.headerAPositionColor)
        PlayerLayout.B -> Triple(theme.primary.base, colors.headerBNameColor, colors.headerBPositionColor)
        PlayerLayout.C -> Triple(Color.Transparent, colors.headerCNameColor, colors.headerCPositionColor)
    }
    Row(
        modifier = Modifier.fillMaxWidth().background(background).padding(ThemeAccessors.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The photo is cropped to fill a 96 dp square.
        ImageGifLoader(
            data = player.image.url,
            modifier = Modifier.size(96.dp),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.padding(start = ThemeAccessors.spacings.medium)) {
            // A null palette colour falls back to the theme's primary text colour; the subtitle
            // falls back to secondary.
            ThemedText(player.name, style = ThemeAccessors.typography.title40, color = nameColor ?: theme.text.primary)
            // An empty nickname draws no second line.
            if (player.nickname.isNotEmpty()) {
                ThemedText(player.nickname, style = ThemeAccessors.typography.body10, color = subtitleColor ?: theme.text.secondary)
            }
        }
    }
}

/** Each team and edition the player has stats for, then each stat the service sent with its value. */
@Composable
private fun PlayerStats(info: StatsPlayerInfo) {
    // Empty data shows the no-content message instead of an empty column.
    if (info.data.isEmpty()) {
        MessageText(text = stringResource(R.string.no_content))
        return
    }
    val colors = LocalPlayerDetailColors.current
    Column(modifier = Modifier.padding(ThemeAccessors.spacings.medium)) {
        // Each heading joins the team and edition names and drops empty ones. For example, "Club"
        // and "2023" give "Club · 2023", while "Club" and "" give just "Club". An entry whose
        // stats is not a Map draws only its heading.
        info.data.forEach { entry ->
            ThemedText(
                text = listOf(entry.team.name, entry.edition.name).filter { it.isNotEmpty() }.joinToString(" · "),
                style = ThemeAccessors.typography.title50,
            )
            (entry.stats as? Map<*, *>)?.forEach { (key, value) ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = ThemeAccessors.spacings.extraSmall)) {
                    // The stat name takes the remaining width, so the values line up at the row's
                    // end.
                    ThemedText(
                        text = key.toString(),
                        modifier = Modifier.weight(1f),
                        color = colors.headerAStatTitleColor ?: ThemeAccessors.colors.text.secondary,
                    )
                    // Values go through toDisplay: 12.0 shows as "12", 0.75 stays "0.75".
                    ThemedText(
                        text = value.toDisplay(),
                        color = colors.headerAStatValueColor ?: ThemeAccessors.colors.text.primary,
                    )
                }
            }
            // Leaves a gap before the next team and edition entry.
            androidx.compose.foundation.layout.Spacer(Modifier.height(ThemeAccessors.spacings.medium))
        }
    }
}

/** Whole numbers without the ".0" the JSON parser gives them. */
private fun Any?.toDisplay(): String = when (this) {
    is Double -> if (this % 1.0 == 0.0) toLong().toString() else toString()
    // A missing value shows as empty text rather than "null".
    null -> ""
    else -> toString()
}
