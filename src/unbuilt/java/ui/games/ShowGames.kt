/*
 * Picks one of four layouts from GamesVariant and renders games drawn from the previous, current
 * and next lists of GamesInfo. The card and mini carousel layouts join up to three games from each
 * list into one horizontal row. After composition they launch a scroll effect that moves the row
 * to the first current game, or else to the first next game. The featured and list layouts pair
 * one large outstanding match with a column that shows at most three smaller matches. Every click
 * callback is passed down unchanged to the item drawers.
 */
package ui.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.calendar.paged.GameTypeList
import app.theme.ThemeHost.SpacingsLocal
import app.theme.ThemeAccessors
import games.GameEvent
import games.GamesInfo
import games.GamesItem
import variant.GamesVariant
import kotlinx.coroutines.launch
import links.LinkTarget

@Composable
fun ShowGames(
    gamesVariant: GamesVariant,
    gamesInfo: GamesInfo,
    onGameClick: (GamesItem) -> Unit,
    onTicketButtonClicks: List<(GameEvent, LinkTarget) -> Unit>,
    onStadiumClick: (String) -> Unit,
) {
    // Any variant not named here falls to the else branch and renders nothing.
    when (gamesVariant) {
        GamesVariant.CARDS -> ShowTypeCard(gamesInfo, onGameClick, onStadiumClick, onTicketButtonClicks)
        GamesVariant.MINI_CARROUSEL -> ShowTypeMiniCarrousel(gamesInfo,onGameClick)
        GamesVariant.LIST -> ShowTypeList(gamesInfo,onGameClick,onStadiumClick,onTicketButtonClicks)
        GamesVariant.FEATURED -> ShowTypeFeatured(gamesInfo,onGameClick,onStadiumClick,onTicketButtonClicks)
        else -> {}
    }
}

@Composable
fun ShowListMatches(
    gamesInfo: List<GamesItem>,
    onGameClick: (GamesItem) -> Unit,
    onTicketButtonClicks: List<((GameEvent, LinkTarget) -> Unit)>
) {

    Column(
        modifier = Modifier
            .padding(horizontal = SpacingsLocal.current.size40),
        verticalArrangement = Arrangement.Top
    ) {
        // Only the first three matches are shown
        gamesInfo.forEachIndexed { index, match ->
            if (index < 3) {
                GameTypeList(
                    gamesItem = match,
                    ticketButtonClicks = onTicketButtonClicks,
                    gameClick = onGameClick
                )
                // A spacer follows every shown match, including the last one, so three matches
                // give three spacers and the column ends with a gap.
                Spacer(modifier = Modifier.height(SpacingsLocal.current.size40))
            }
        }
    }
}

@Composable
fun ShowOutstandingMatch(
    gamesItem: GamesItem,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: ((String) -> Unit),
    onTicketButtonClicks: List<((GameEvent, LinkTarget) -> Unit)>,
) {

    Box(
        modifier = Modifier
            .padding(horizontal = SpacingsLocal.current.size40)
    ) {
        // Every outstanding match is drawn with isLive set to true and at a fixed height of
        // 330.dp, whether the game came from current, previous or next.
        GamesItemDrawer(
            gamesItem = gamesItem,
            isLive = true,
            modifier = Modifier
                .fillMaxWidth()
                .height(330.dp),
            gameClick = onGameClick,
            stadiumClick =  onStadiumClick,
            ticketButtonClicks = onTicketButtonClicks
        )
    }
}

@Composable
fun ShowTypeCard(
    gamesInfo: GamesInfo,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: ((String) -> Unit),
    onTicketButtonClicks: List<((GameEvent, LinkTarget) -> Unit)>
) {

    // The scroll effect is launched in this remembered scope, and the list state is remembered, so
    // both survive recomposition.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

   // Takes up to three games from the previous, current and next games, in that order, so there are at most nine
   // cards. The scroll effect searches this list, so its order decides the scroll position. For
   // example, with two previous games, the first current game sits at index 2.
   val sourceList = gamesInfo.previous.take(3) + gamesInfo.current.take(3) + gamesInfo.next.take(3)


    // A single game is drawn full width in a padded Row with no LazyRow. With zero games the else
    // branch runs and the LazyRow has no items.
    if (sourceList.size == 1) {

        Row(
            modifier = Modifier
                .padding(
                    horizontal = SpacingsLocal.current.size20
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GamesItemDrawer(
                gamesItem = sourceList.first(),
                modifier = Modifier
                    .fillMaxWidth(),
                gameClick = onGameClick,
                stadiumClick =  onStadiumClick,
                ticketButtonClicks = onTicketButtonClicks
            )
        }

    } else {
        LazyRow (
            state = listState,
            contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.size40),
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.size20)
        ) {
            // Items appear in sourceList order, so the cards read left to right as previous, then
            // current, then next.
            items(sourceList) { item ->
                GamesItemDrawer(
                    gamesItem = item,
                    gameClick = onGameClick,
                    stadiumClick = onStadiumClick,
                    ticketButtonClicks = onTicketButtonClicks
                )
            }
        }
    }

    // Keyed on gamesInfo, so this runs when the composable enters composition and again whenever
    // gamesInfo changes, using the sourceList built from it.
    LaunchedEffect(gamesInfo) {
        // The scroll effect finds the index of the first current or next game in sourceList and
        // animates listState to it.
        coroutineScope.launch {
            ShowTypeCardScrollEffect(gamesInfo, sourceList, listState)
        }
    }
}

@Composable
fun ShowTypeFeatured(
    gamesInfo: GamesInfo,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<((GameEvent, LinkTarget) -> Unit)>,
) {
    // In the featured layout the current games are the outstanding ones and the previous games
    // fill the list above them.
    val listOutstanding = gamesInfo.current
    val listFeatured = gamesInfo.previous

    // With no current games, the last previous game becomes the outstanding match and the games
    // before it form the list. For example, with five previous games, subList(0, 4) passes the
    // first four, ShowListMatches shows the first three of them, and the fifth is drawn large.
    // When both lists are empty, nothing renders.
    if (listOutstanding.isEmpty()) {
      if (listFeatured.isNotEmpty()) {

          ShowListMatches(
              listFeatured.subList(0, listFeatured.size - 1),
              onGameClick,
              onTicketButtonClicks
          )

          ShowOutstandingMatch(
              listFeatured.last(),
              onGameClick,
              onStadiumClick,
              onTicketButtonClicks
          )
      }

    }  else {


        // Here every previous game is passed, so the list shows the first three and the first
        // current game is drawn large below them.
        ShowListMatches(
            listFeatured,
            onGameClick,
            onTicketButtonClicks
        )

        ShowOutstandingMatch(
            listOutstanding.first(),
            onGameClick,
            onStadiumClick,
            onTicketButtonClicks
        )

    }
}


@Composable
fun ShowTypeList(
    gamesInfo: GamesInfo,
    onGameClick: (GamesItem) -> Unit,
    onStadiumClick: (String) -> Unit,
    onTicketButtonClicks: List<((GameEvent, LinkTarget) -> Unit)>
) {

    // The list layout instead uses current for the outstanding match and next for the list, and it
    // draws the large match above the list.
    val listOutstanding = gamesInfo.current
    val listFeatured = gamesInfo.next


    if (listOutstanding.isEmpty()) {
        // With no current games, the first next game is drawn large and the rest follow as the
        // list. For example, with four next games, next[0] is outstanding and next[1] to next[3]
        // are listed. With both lists empty, nothing renders.
        if (listFeatured.isNotEmpty()) {

            ShowOutstandingMatch(
                listFeatured.first(),
                onGameClick,
                onStadiumClick,
                onTicketButtonClicks
            )

            Spacer(modifier = Modifier.height(SpacingsLocal.current.size40))

            ShowListMatches(
                listFeatured.subList(1, listFeatured.size),
                onGameClick,
                onTicketButtonClicks
            )
        }

    } else {

        // The first current game is drawn large, and the list starts from the first next game, so
        // it can show up to three next games.
        ShowOutstandingMatch(
            listOutstanding.first(),
            onGameClick,
            onStadiumClick,
            onTicketButtonClicks
        )

        Spacer(modifier = Modifier.height(SpacingsLocal.current.size40))

        ShowListMatches(
            listFeatured,
            onGameClick,
            onTicketButtonClicks
        )

    }

}


@Composable
fun ShowTypeMiniCarrousel(
    gamesInfo: GamesInfo,
    onGameClick: (GamesItem) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // This is built the same way as in ShowTypeCard, at most nine games in previous, current, next
    // order, and the scroll effect searches it for its target index.
    val sourceList =
            gamesInfo.previous.take(3).plus(
                gamesInfo.current.take(3)).plus(
                    gamesInfo.next.take(3))


    if (sourceList.size == 1) {

        Row(
            modifier = Modifier
                .padding(
                    horizontal = SpacingsLocal.current.size20
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same gamesInfo.a is passed to every mini card. Only this single-card case sets a
            // fixed height of 84.dp.
            MiniGameCard(
                leaguesInfo = gamesInfo.a,
                gamesItem = sourceList.first(),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(84.dp),
                gameClick = onGameClick
            )
        }

    } else {

        LazyRow (
            state = listState,
            contentPadding = PaddingValues(horizontal = ThemeAccessors.spacings.size40),
            horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.size20)
        ) {
            // Cards in the row keep the default MiniGameCard modifier, unlike the single
            // full-width card above.
            items(sourceList) { item ->
                MiniGameCard(
                    leaguesInfo = gamesInfo.a,
                    gamesItem = item,
                    gameClick = onGameClick
                )
            }
        }
    }

    // Keyed on gamesInfo, so this reruns whenever gamesInfo changes, using the current sourceList.
    LaunchedEffect(gamesInfo) {
        // This uses the mini carousel scroll effect, whose target is chosen the same way: the
        // first current game, or else the first next game.
        coroutineScope.launch {
            ShowTypeMiniCarrouselScrollEffect(gamesInfo, sourceList, listState)
        }
    }
}
