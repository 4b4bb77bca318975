/*
 * Draws a top-ten ranking as a title, a large card for the first entry and a card of compact rows
 * for the entries after it. Top10Drawer holds the only state, a remembered expand flag. It starts
 * collapsed, so only ranks 2 and 3 are shown, and a toggle button flips it to reveal the rest.
 * Top10PlayerLarge and Top10Player get their rank from where they are called, not from the entry,
 * so the order of the list decides every rank shown.
 */
package ui.top10

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.NetworkImage
import app.common.utils.getPlaceholderPlayerByTheme as playerPlaceholder
import app.common.utils.getPlaceholderShieldByTheme as teamPlaceholder
import media.ImageSize
import app.navigation.resolveImageUrl
import app.page.ButtonAction
import app.page.ModuleHeaderModel
import com.weldaria.styles.ui.theme.Theme
import components.ActionButton
import components.CardSurface
import top10.Top10Player as Top10Entry
import top10.Top10Category as Top10RankingType
import com.weldaria.maker.common.R

/**
 * The list must hold at least one entry: first() throws NoSuchElementException on an empty list.
 * The category picks the title string, and the same list fills both the large card and the rows.
 */
@Composable
fun Top10Drawer(item: List<Top10Entry>, moduleHeaderModel: ModuleHeaderModel, onHeaderAction: (ButtonAction) -> Unit, type: Top10RankingType) {
    // remember keeps the flag across recompositions, and writing its value recomposes every place
    // that reads it: the row loop and the button label. The flag is reset once the drawer leaves
    // composition.
    val isExpanded = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            when (type) {
                // Only GOALS and ASSISTS have their own titles; every other category falls to the
                // clean-sheets title.
                Top10RankingType.GOALS -> stringResource(R.string.top_scorers)
                Top10RankingType.ASSISTS -> stringResource(R.string.top_assists)
                else -> stringResource(R.string.clean_sheets)
            },
            modifier = Modifier.padding(
                16.dp,
                16.dp,
                16.dp,
                24.dp
            ),
            color = Theme.colors.text.primary,
            style = Theme.typography.title30
        )
        // The leader card always takes index 0, and the loop below starts at index 1, so no entry
        // is drawn twice.
        Top10PlayerLarge(item.first())
        val borderColorShape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium)
        CardSurface(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = Theme.colors.card,
            shape = borderColorShape,
            clip = true,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth().background(Theme.colors.surface).padding(
                    vertical = 8.dp
                ),
                verticalArrangement = Arrangement.Top
            ) {
                // subList(1, lastIndex + 1) is every entry after the first; with one entry it is
                // subList(1, 1), which is empty. The loop index restarts at 0, so position = index
                // + 2, and the second entry is shown as rank 2.
                for ((index, entry) in item.subList(1, item.lastIndex + 1).withIndex()) {
                    // When collapsed, only loop indices 0 and 1 pass, which are ranks 2 and 3.
                    // When expanded, every remaining entry is drawn; with ten entries that is
                    // ranks 2 to 10.
                    if (index < 2 || isExpanded.value) {
                        Top10Player(entry, position = index + 2)
                    }
                }
                // only use show more button only if more than 3 items
                if (item.size > 3) {
                    val buttonShape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium)
                    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = Theme.colors.primaryButton.background)
                    ActionButton(
                        onClick = {
                            isExpanded.value = !isExpanded.value
                        },
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).height(40.dp).fillMaxWidth(),
                        shape = buttonShape,
                        colors = buttonColors,
                    ) {
                        // The label reads the same flag as the loop, so it swaps between show more
                        // and show less on each tap.
                        Text(
                            text = stringResource(if (isExpanded.value) R.string.show_less else R.string.show_more)
                        )
                    }
                }
            }
        }
    }
}

/**
 * One compact ranking row: rank, team shield, player and team names, and the ranking value,
 * followed by a divider. The rank is taken from the position argument.
 */
@Composable
fun Top10Player(item: Top10Entry, position: Int) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = position.toString(),
                modifier = Modifier.size(16.dp),
                color = Theme.colors.text.secondary,
                style = Theme.typography.text10m,
            )

            // Shows the theme's team placeholder when the shield cannot be loaded.
            NetworkImage(
                item.team.shield,
                Modifier.size(32.dp).padding(4.dp),
                ContentScale.Crop,
                teamPlaceholder(),
                Alignment.TopCenter
            )

            // weight(1f) gives the name column whatever width is left after the fixed 16dp rank,
            // the 32dp shield and the 68dp value, so long names cannot push the value out of its
            // slot.
            Column(
                modifier = Modifier.weight(1f).padding(start = 8.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = item.player.name,
                    color = Theme.colors.text.primary,
                    style = Theme.typography.body10b,
                )
                Text(
                    text = item.team.name,
                    color = Theme.colors.text.secondary,
                    style = Theme.typography.body10,
                )
            }
            // The value is end-aligned in a fixed 68dp box, so values of different lengths line up
            // in one column down the list.
            Text(
                text = item.ranking.value.toString(),
                modifier = Modifier.width(68.dp),
                color = Theme.colors.text.secondary,
                textAlign = TextAlign.End,
                style = Theme.typography.title50
            )
        }
        Divider(color = Theme.colors.divider)
    }
}

/**
 * The featured card for the leader. Its rank text is fixed to "1", so it is only correct when
 * called with the top entry, as Top10Drawer does.
 */
@Composable
fun Top10PlayerLarge(item: Top10Entry) {
    val borderColorShape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium)
    CardSurface(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        color = Theme.colors.card,
        shape = borderColorShape,
        clip = true,
    ) {
        // The Box stacks its children in order. The player image is drawn first, anchored
        // bottom-end, and the text column is drawn over it, anchored centre-start.
        Box(
            modifier = Modifier.fillMaxWidth().background(Theme.colors.card),
        ) {
            // Falls back to the player's own image URL when no sized image can be resolved
            val resolvedImageUrl = resolveImageUrl(
                item.player.image,
                ImageSize.LARGE
            ).let { url ->
                if (url.isEmpty()) {
                    item.player.imageMainUrl
                } else {
                    url
                }
            }

            // The image is held to a fixed 200 by 290dp area. FillHeight scales it to that height
            // and can crop it at the sides, and the player placeholder is used if loading fails.
            NetworkImage(
                resolvedImageUrl,
                Modifier.align(Alignment.BottomEnd).size(200.dp, 290.dp),
                ContentScale.FillHeight,
                playerPlaceholder(),
                Alignment.TopStart
            )

            Column(
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "1",
                    color = Theme.colors.text.secondary,
                    style = Theme.typography.numberHugeRegular
                )
                Text(
                    text = item.player.name,
                    color = Theme.colors.text.primary,
                    style = Theme.typography.title50,
                )
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NetworkImage(
                        item.team.shield,
                        Modifier.size(32.dp).padding(4.dp),
                        ContentScale.Crop,
                        teamPlaceholder(),
                        Alignment.TopCenter
                    )
                    Text(item.team.name, modifier = Modifier.padding(start = 8.dp), color = Theme.colors.text.secondary, style = Theme.typography.text10m)
                }
                // The ranking value gets the large number style here, while the compact rows use
                // the smaller title50 style.
                Text(
                    text = item.ranking.value.toString(),
                    color = Theme.colors.text.primary,
                    style = Theme.typography.number30
                )
            }
        }
    }
}
