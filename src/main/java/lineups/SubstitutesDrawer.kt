/*
 * Renders the substitutes and coaches section of a match lineup as two side-by-side columns, home
 * on the left and away on the right. ShowSubstitutes reads the lineup's display type and both team
 * lists. It passes them first to SubstitutesDrawer, which pairs substitutes by list index, and
 * then to the two coach-row composables. Both blocks read the same full player lists: entries with
 * shirt number 0 are drawn as coaches, and non-starting entries with any other number are drawn as
 * substitutes. The string "image" switches every row between avatar mode and shirt-number mode,
 * and away rows mirror home rows by right-aligning and reversing element order.
 */
package lineups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.utils.getPlaceholderPlayerByTheme
import app.common.utils.ImageGifLoader
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import lineups.Lineup
import lineups.LineupPlayer
import media.ImageSize

/**
 * Draws one right-aligned row per coach entry in the away list, with the name before the avatar so
 * the avatar sits at the outer right edge; all other entries produce nothing.
 */
@Composable
fun RowPlayerCoachesAwayTeam(playerDisplayType: String, lineupTeam: List<LineupPlayer>) {
    // Every entry is checked, so several zero-numbered entries give several coach rows, and a list
    // with none leaves this column empty.
    lineupTeam.forEach {
        // Coaches carry no shirt number
        if (it.shirtNumber == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(end = 20.dp)
                ,
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = it.player.name,
                    modifier = Modifier
                        .padding(end = 12.dp)
                    ,
                    color = app.theme.ThemeAccessors.colors.text.primary,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = ThemeAccessors.typography.body30
                )
                // Exact, case-sensitive match on "image"; any other value shows the coach name
                // alone, with no avatar circle at all.
                if (playerDisplayType == "image") {
                    Box (
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(app.theme.ThemeAccessors.colors.neutral.soft)
                        ,
                        contentAlignment = Alignment.Center
                    ) {
                        val playerAvatar = it.player.image
                        // The resolved avatar is used only when it has a non-empty url; otherwise
                        // the raw imageMainUrl is passed as is, even when empty.
                        val urlImage = if(playerAvatar!=null && !playerAvatar.url.isNullOrEmpty())  resolveImageUrl(playerAvatar, ImageSize.SMALL)
                            else it.player.imageMainUrl
                        // A null or empty urlImage gets 8 dp of top padding and Fit scaling
                        // instead of a plain 40 dp Crop; the theme placeholder is passed as the
                        // last argument in both cases.
                        ImageGifLoader(
                            urlImage,
                            modifier = if (!urlImage.isNullOrEmpty()) Modifier.size(
                                40.dp
                            ) else Modifier
                                .size(40.dp)
                                .padding(top = 8.dp)
                            ,
                            contentScale = if (!urlImage.isNullOrEmpty()) ContentScale.Crop else ContentScale.Fit,
                            getPlaceholderPlayerByTheme(),
                        )
                    }
                }
            }
            // Emitted inside the coach branch, so only coach rows get a divider beneath them.
            Divider(
                color = app.theme.ThemeAccessors.colors.divider
            )
        }
    }
}

/**
 * Home counterpart of the away coach rows: left padding, avatar first and then the name, with no
 * horizontal arrangement, so content starts at the left edge.
 */
@Composable
fun RowPlayerCoachesHomeTeam(playerDisplayType: String, lineupTeam: List<LineupPlayer>) {
    lineupTeam.forEach {
        // Coaches carry no shirt number
        if (it.shirtNumber == 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(start = 20.dp)
                ,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Same "image" check as the away side; otherwise only the name is drawn.
                if (playerDisplayType == "image") {
                    Box (
                        modifier = Modifier
                            .size(40.dp)
                            .clip(CircleShape)
                            .background(ThemeHost.ColorsLocal.current.neutral.soft)
                        ,
                        contentAlignment = Alignment.Center
                    ) {
                        val playerAvatar = it.player.image
                        // Same avatar rule as the away coach rows: the small resolved image is
                        // used only when the avatar has a non-empty url, otherwise imageMainUrl is
                        // used as is.
                        val urlImage = if(playerAvatar!=null && !playerAvatar.url.isNullOrEmpty())  resolveImageUrl(playerAvatar, ImageSize.SMALL)
                                       else it.player.imageMainUrl
                        ImageGifLoader(
                            urlImage,
                            modifier = if (!urlImage.isNullOrEmpty()) Modifier.size(
                                40.dp
                            ) else Modifier
                                .size(40.dp)
                                .padding(top = 8.dp)
                            ,
                            contentScale = if (!urlImage.isNullOrEmpty()) ContentScale.Crop else ContentScale.Fit,
                            getPlaceholderPlayerByTheme()
                        )
                    }
                }
                // Start padding separates the name from the avatar; in number mode the padding
                // still applies, even though no avatar precedes the name.
                Text(
                    text = it.player.name,
                    modifier = Modifier
                        .padding(start = 12.dp)
                    ,
                    color = app.theme.ThemeAccessors.colors.text.primary,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = ThemeAccessors.typography.body30
                )
            }
            // One divider per coach row, matching the away column so both halves line up row for
            // row when the coach counts are equal.
            Divider(
                color = app.theme.ThemeAccessors.colors.divider
            )
        }
    }
}

/**
 * Builds one away substitute row, right-aligned. In image mode the order is shirt number, name,
 * avatar; otherwise it is name, then a circle holding the number. Either way the circle ends up at
 * the outer right edge.
 */
@Composable
fun RowPlayerSubstituteAwayTeam(playerDisplayType: String, player: LineupPlayer) {
    // Computed once so the small number label and the circle contents always follow the same mode.
    val isImage = playerDisplayType == "image"
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).padding(end = 20.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
        ) {
            // The small shirt-number label appears only in image mode, because in number mode the
            // circle already shows the number.
            if (isImage) {
                Text(
                    text = player.shirtNumber.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = ThemeAccessors.typography.body20,
                    color = app.theme.ThemeAccessors.colors.text.primary
                )
            }
            // Ellipsized to one line so a long name cannot push the circle out of the fixed 56 dp
            // row.
            Text(
                text = player.player.name,
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 12.dp
                ),
                color = app.theme.ThemeAccessors.colors.text.primary,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = ThemeAccessors.typography.body30
            )
            // Uses the primary button background in both modes, unlike the neutral background
            // behind coach avatars.
            Box(
                modifier = Modifier.size(40.dp).clip(CircleShape)
                    .background(app.theme.ThemeAccessors.colors.primaryButton.background),
                contentAlignment = Alignment.Center
            ) {
                if (isImage) {
                    val playerAvatar = player.player.image
                    // Same avatar rule as the coach rows: the resolved small image is used when
                    // the avatar url is non-empty, else imageMainUrl.
                    val urlImage = if(playerAvatar!=null && !playerAvatar.url.isNullOrEmpty())  resolveImageUrl(playerAvatar, ImageSize.SMALL)
                        else player.player.imageMainUrl
                    ImageGifLoader(
                        urlImage,
                        modifier = if (!urlImage.isNullOrEmpty()) Modifier.size(
                            40.dp
                        ) else Modifier
                            .size(40.dp)
                            .padding(top = 8.dp),
                        contentScale = if (!urlImage.isNullOrEmpty()) ContentScale.Crop else ContentScale.Fit,
                        getPlaceholderPlayerByTheme()
                    )
                } else {
                    // The number fills the 40 dp circle width and is centred; a number too wide
                    // for it is ellipsized on one line.
                    Text(
                        text = player.shirtNumber.toString(),
                        modifier = Modifier.width(40.dp),
                        style = ThemeAccessors.typography.title40,
                        color = app.theme.ThemeAccessors.colors.primaryButton.text,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
        }
    }

/**
 * Mirror of the away substitute row: the circle comes first, then (in image mode only) the small
 * number, then the name, all left-aligned after 20 dp start padding.
 */
@Composable
fun RowPlayerSubstituteHomeTeam(playerDisplayType: String, player: LineupPlayer) {
    val isImage = playerDisplayType == "image"
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(start = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.size(40.dp).clip(CircleShape)
                    .background(app.theme.ThemeAccessors.colors.primaryButton.background),
                contentAlignment = Alignment.Center
            ) {
                // In image mode the circle holds the avatar; otherwise it holds the shirt number,
                // so exactly one of the two appears inside it.
                if (isImage) {
                    val playerAvatar = player.player.image
                    val urlImage = if(playerAvatar!=null && !playerAvatar.url.isNullOrEmpty())  resolveImageUrl(playerAvatar, ImageSize.SMALL)
                        else player.player.imageMainUrl
                    ImageGifLoader(
                        urlImage,
                        modifier = if (!urlImage.isNullOrEmpty()) Modifier.size(
                            40.dp
                        ) else Modifier
                            .size(40.dp)
                            .padding(top = 8.dp),
                        contentScale = if (!urlImage.isNullOrEmpty()) ContentScale.Crop else ContentScale.Fit,
                        getPlaceholderPlayerByTheme()
                    )
                } else {
                    Text(
                        text = player.shirtNumber.toString(),
                        modifier = Modifier.width(40.dp),
                        style = ThemeAccessors.typography.title40,
                        color = app.theme.ThemeAccessors.colors.primaryButton.text,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1
                    )
                }
            }
            // Shown only in image mode, as on the away side, so the number is never drawn twice.
            if (isImage) {
                Text(
                    text = player.shirtNumber.toString(),
                    modifier = Modifier.padding(start = 12.dp),
                    style = ThemeAccessors.typography.body20,
                    color = app.theme.ThemeAccessors.colors.text.primary
                )
            }
            // Ellipsized to a single line within the 56 dp row; the 8 dp end padding keeps it off
            // the column edge.
            Text(
                text = player.player.name,
                modifier = Modifier.padding(
                    start = 12.dp,
                    end = 8.dp
                ),
                color = app.theme.ThemeAccessors.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = ThemeAccessors.typography.body30
            )
        }
    }

/**
 * Top-level section filling the available size: the substitutes title, the paired substitute rows,
 * the coaches title, and finally coaches in two equal-width columns.
 */
@Composable
fun ShowSubstitutes(lineup: Lineup) {
    val displayType = lineup.playerDisplayType
    // Both full team lists are handed to both blocks; each block picks its own entries by shirt
    // number and starting flag.
    val homeTeam = lineup.homeTeam
    val awayTeam = lineup.awayTeam

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(app.theme.ThemeAccessors.colors.match.background),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = stringResource(R.string.substitutes),
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 17.dp
                )
            ,
            color = app.theme.ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.title40
        )
        // Rows here are stacked directly in this Column; the drawer itself adds no container of
        // its own.
        SubstitutesDrawer(displayType, homeTeam, awayTeam)
        Text(
            text = stringResource(R.string.coachs),
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 17.dp
                )
            ,
            color = app.theme.ThemeAccessors.colors.text.primary,
            style = ThemeAccessors.typography.title40
        )
        // Holds the coach columns side by side, home first so it lands on the left.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) on both columns gives each side half the width, whatever the number of
            // coaches on either side.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                RowPlayerCoachesHomeTeam(displayType, homeTeam)
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
            ) {
                // The away coach rows right-align inside this half, so away coaches sit at the
                // right edge of the screen.
                RowPlayerCoachesAwayTeam(displayType, awayTeam)
            }
        }
    }
}

/**
 * Draws substitutes as rows that pair home and away entries sharing the same list index, not the
 * same substitute rank.
 */
@Composable
fun SubstitutesDrawer(playerDisplayType: String, homeLineup: List<LineupPlayer>, awayLineup: List<LineupPlayer>) {
    // Loops over the longer list. For example, home size 18 and away size 20 give 20 passes, and
    // passes 18 and 19 can only draw away entries.
    val numIteration = if (awayLineup.size > homeLineup.size) awayLineup.size else homeLineup.size

    // A Row is emitted for every index even when neither entry qualifies; such a Row has no
    // children.
    for (index in 0 until numIteration){
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            //HomeTeam
            if(index < homeLineup.size){
                val item = homeLineup.get(index)
                // Skips starters and coach entries (shirt number 0), so only non-starting numbered
                // players are drawn.
                if(!item.starting && item.shirtNumber != 0){
                    // weight(1f) splits the width among the columns present in this Row. If only
                    // one side qualifies at an index, its column takes the whole width. For
                    // example, a home starter paired with an away substitute gives an away column
                    // spanning the full row, with its content still pushed right.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        RowPlayerSubstituteHomeTeam(playerDisplayType, item)
                        // The divider sits inside the weighted column, so it spans only this
                        // side's share of the row.
                        Divider(
                            color = ThemeHost.ColorsLocal.current.divider)
                    }
                }
            }
            if(index < awayLineup.size){
                val item = awayLineup.get(index)
                // Same filter as the home side, applied independently, so one side can qualify
                // while the other does not.
                if(!item.starting && item.shirtNumber != 0){
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        RowPlayerSubstituteAwayTeam(playerDisplayType, item)
                        // Only this side's share gets a divider; an index where only home
                        // qualifies leaves no away divider.
                        Divider(
                            color = ThemeHost.ColorsLocal.current.divider)
                    }
                }
            }
        }
    }
}
