/*
 * Draws the match-center header for one football game: a hero image or two-color background,
 * overlaid with a column holding the top bar, competition and venue, the two teams around a time
 * or score block, attendance, and, for upcoming games, a countdown and tickets button.
 * HeaderDrawer is the entry point. It reads goal events from SummaryViewModel's UI state and
 * passes them down through ShowMiddleContent and DisplayTeam to GetGoalPlayers. Most branches are
 * chosen by GameStatus checks on match.status.code, so preview, live, finished and suspended games
 * show different blocks. Every MatchColorsLocal color is read with !!, so a palette with a null
 * entry throws during composition.
 */
package football.gamedetail.header

import app.theme.buttonTextColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.common.utils.getPlaceholderShieldByTheme
import app.common.utils.ImageGifLoader
import app.common.utils.showBiColorBackgroundMatchCenter
import app.navigation.resolveImageUrl
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import app.theme.ThemeMode
import dalnoto.CalendarCountdown
import components.ActionButton
import components.surface
import app.common.toDate
import app.common.toHour
import com.weldaria.maker.common.R
import either.Either
import app.repositories.ErrorResult
import gamedetail.summary.SummaryViewModel
import model.ImageModel
import media.ImageSize
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import colors.match.MatchColorsLocal
import game.GameDetail
import matchdetail.Team
import matchevents.Event
import matchevents.EventCode
import events.EventsPage
import matchstatus.GameStatus
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone

/**
 * Emits icon, label and count as siblings with no container of its own, so it relies on the
 * caller's Row in ShowMiddleContent to lay them out horizontally.
 */
@Composable
fun DisplayAttendance(match: GameDetail) {
    Image(
        painter = painterResource(id = R.drawable.ic_person),
        modifier = Modifier
            .height(16.dp)
            .width(16.dp),
        contentDescription = "",
        contentScale = ContentScale.Crop,
        colorFilter = ColorFilter.tint(color = MatchColorsLocal.current.attendanceIcon!!),
    )
    Spacer(modifier = Modifier.width(8.dp))

    Text(
        text = stringResource(id = R.string.attendees),
        color = MatchColorsLocal.current.attendanceText!!,
        style = ThemeHost.TypographyLocal.current.text10m,
    )
    Spacer(modifier = Modifier.width(8.dp))

    // attendance is a String, and toInt() throws NumberFormatException for text that is not a
    // whole number. The pattern groups thousands with the default locale's separator, so "52341"
    // becomes 52,341 in an English locale.
    val df = DecimalFormat("###,###.##")
    Text(
        text = df.format(match.attendance.toInt()),
        color = MatchColorsLocal.current.attendanceText!!,
    )
}

/**
 * Primary-colored action button with a fixed 40dp height. The label is cut to one line with an
 * ellipsis, so long translations are truncated rather than wrapped.
 */
@Composable
fun DisplayButtonsMatch(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit,
) {
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ThemeHost.ColorsLocal.current.primaryButton.background,
    )
    ActionButton(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        colors = colors,
    ) {
        Text(
            text = text,
            color = buttonTextColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeAccessors.typography.button10,
        )
    }
}

/**
 * One scorer line: the player name, an own-goal or penalty marker chosen by subType code, then the
 * minute, so minute 45 renders as 45'.
 */
@Composable
fun DisplayGoalPlayers(event: Event) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
        ) {
            // Capping the name at 60dp keeps the scorer lines inside the narrow team column;
            // longer names end in an ellipsis.
            Text(
                text = event.player.name,
                modifier = Modifier
                    .widthIn(max = 60.dp)
                    .wrapContentWidth(Alignment.CenterHorizontally),
                color = MatchColorsLocal.current.goalPlayerText!!,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeAccessors.typography.text10m,
            )
            if (event.subType.code == EventCode.OWNGOAL.code) {
                Text(
                    text = "(" + stringResource(R.string.own_goal_initials) + ")",
                    color = MatchColorsLocal.current.goalPlayerText!!,
                    style = ThemeAccessors.typography.text10m,
                )
            }
            if (event.subType.code == EventCode.PENALTY.code) {
                Text(
                    text = "(" + stringResource(R.string.penalty_initials) + ")",
                    color = MatchColorsLocal.current.goalPlayerText!!,
                    style = ThemeAccessors.typography.text10m,
                )
            }

            Text(
                text = event.minute.toString() + "'",
                modifier = Modifier
                    .padding(start = 4.dp),
                color = MatchColorsLocal.current.goalMinuteText!!,
                style = ThemeAccessors.typography.text10bUppercase,
            )
        }
    }
}

/**
 * Score block for live and finished games. Its 94dp height matches DisplayTimePreviewMatch, so the
 * centre column keeps the same size across statuses.
 */
@Composable
fun DisplayResultLivePostMatch(match: GameDetail) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            // The home score uses homeScoreBackground while the away score uses scoreBackground,
            // so the palette can tint the two sides differently.
            surface(
                modifier = Modifier
                    .padding(top = 10.dp),
                color = MatchColorsLocal.current.homeScoreBackground!!,
                shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.small),
                clickable = false,
            ) {
                Text(
                    text = match.homeScore.toString(),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 13.5.dp, vertical = 5.dp),
                    color = MatchColorsLocal.current.scoreText!!,
                    style = ThemeHost.TypographyLocal.current.headline,
                )
            }
            surface(
                modifier = Modifier
                    .padding(top = 10.dp),
                color = MatchColorsLocal.current.scoreBackground!!,
                shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.small),
                clickable = false,
            ) {
                Text(
                    text = match.awayScore.toString(),
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 13.5.dp, vertical = 5.dp),
                    color = MatchColorsLocal.current.scoreText!!,
                    style = ThemeHost.TypographyLocal.current.headline,
                )
            }
        }
        // Only finished games get the final label under the score; live games show the score
        // alone.
        if (GameStatus.isFinished(match.status.code)) {
            TextTemplateMatchCenter(
                text = stringResource(R.string.final_match),
                modifier = Modifier
                    .padding(top = 8.dp),
            )
        }
    }
}

/**
 * Shows at most the five most recent form results, one circle each via ShowStreak.
 */
@Composable
fun DisplayStreakGame(team: Team) {
    val streakSize = team.streak.size
    // A 7-entry streak keeps entries 3 through 7 (the last five), and exactly five are kept whole.
    // A 3-entry streak is shown as is, and an empty list renders an empty row.
    val streak = if (streakSize >= 5) {
        team.streak.takeLast(5)
    } else {
        team.streak
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        streak.forEach { streak ->
            ShowStreak(streak)
        }
    }
}

/**
 * One team column: crest, name, then either the form streak for preview games or the goal scorers
 * for live or finished games.
 */
@Composable
fun DisplayTeam(
    match: GameDetail,
    team: Team,
    events: Either<ErrorResult, EventsPage?>,
    hideGoalPlayers: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        ImageGifLoader(
            data = team.logoUrl(),
            modifier = Modifier
                .size(56.dp),
            contentScale = ContentScale.Fit,
            placeholder = getPlaceholderShieldByTheme(),
        )
        // Falls back from shortName to name. If both are empty the label is blank, but the crest
        // still shows.
        val name = team.shortName.ifEmpty {
            team.name.ifEmpty {
                ""
            }
        }
        Text(
            text = name,
            color = MatchColorsLocal.current.teamName!!,
            style = ThemeHost.TypographyLocal.current.text10bUppercase,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        if (GameStatus.isPreview(match.status.code)) {
            DisplayStreakGame(team)
        }
        // ShowMiddleContent passes isCompact as hideGoalPlayers, so the compact header never lists
        // scorers.
        if (!hideGoalPlayers && (GameStatus.isLive(match.status.code) || GameStatus.isFinished(match.status.code))) {
            // An empty box with 2dp vertical padding serves only as a 4dp gap before the scorer
            // list.
            Box(
                modifier = Modifier.padding(vertical = 2.dp),
            )
            GetGoalPlayers(events, team, match)
        }
    }
}

/**
 * Kick-off time block for upcoming games, in the same 94dp column used by the score block.
 */
@Composable
fun DisplayTimePreviewMatch(match: GameDetail) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(94.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        surface(
            modifier = Modifier
                .padding(top = 10.dp),
            color = MatchColorsLocal.current.scoreBackground!!,
            shape = RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.small),
            clickable = false,
        ) {
            // toDate() returns a nullable value, and a null result leaves the text empty. An empty
            // dateTime instead gets a spacer whose 15dp vertical padding gives the surface 30dp of
            // height rather than collapsing it.
            if (match.dateTime.isNotEmpty()) {
                Text(
                    text = match.dateTime.toDate()?.let { date -> date.toHour() } ?: "",
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(horizontal = 9.5.dp, vertical = 5.dp),
                    color = MatchColorsLocal.current.scoreText!!,
                    style = ThemeHost.TypographyLocal.current.headline,
                )
            } else {
                Spacer(
                    modifier = Modifier
                        .padding(vertical = 15.dp),
                )
            }
        }
    }
}

/**
 * Chooses the centre block by status: kick-off time for preview, CalendarCountdown with the status
 * label for suspended, and the score for live or finished. The score check is a separate if, not
 * part of the preceding else chain.
 */
@Composable
fun DisplayTimeResultMatch(match: GameDetail) {
    if (GameStatus.isPreview(match.status.code)) {
        DisplayTimePreviewMatch(match)
    } else if (GameStatus.isSuspended(match.status.code)) {
        CalendarCountdown.show(
            GameStatus.statusLabel(match.status.code),
        )
    }
    if (GameStatus.isLive(match.status.code) || GameStatus.isFinished(match.status.code)) {
        DisplayResultLivePostMatch(match)
    }
}

/**
 * Builds this team's scorer list from two sources, the goal lists on GameDetail and the goal
 * events in the events page, then renders one DisplayGoalPlayers line per entry left after
 * distinct().
 */
@Composable
fun GetGoalPlayers(
    events: Either<ErrorResult, EventsPage?>,
    team: Team,
    match: GameDetail,
) {
    val teamGoals: MutableList<Event> = mutableListOf()
    val matchHomeTeamId = match.homeTeam.id
    val teamId = team.id

    // Goals are credited from this team's point of view: its own non-own-goal entries plus the
    // opponent's own goals. For the home team, homeGoals [A regular, B own goal] and awayGoals [C
    // own goal] give [A, C], and B is credited to the away team instead.
    val isHomeTeam = teamId == matchHomeTeamId
    val regularHome = if (isHomeTeam) match.homeGoals else match.awayGoals
    val regularAway = if (isHomeTeam) match.awayGoals else match.homeGoals
    regularHome?.let { goals ->
        teamGoals.addAll(goals.filter { goal: Event -> goal.subType.code != EventCode.OWNGOAL.code })
    }
    // Own goals scored by the opponent count for this team
    regularAway?.let { goals ->
        teamGoals.addAll(goals.filter { goal: Event -> goal.subType.code == EventCode.OWNGOAL.code })
    }
    // A Left result from a failed events load adds nothing, so scorers then come only from the
    // GameDetail lists. A null page or null items list is skipped the same way.
    when (events) {
        is Either.Left -> {}
        is Either.Right -> {
            events.value?.items?.forEach { eventLineup ->
                if (eventLineup.type.code == EventCode.GOAL.code) {
                    val ownGoal = eventLineup.subType.code == EventCode.OWNGOAL.code
                    val sameTeam = eventLineup.team.id == teamId
                    // An own goal counts here when its event's team id is the other team's; a
                    // regular goal counts when the id is this team's. This mirrors the split
                    // applied to the GameDetail lists above.
                    if (ownGoal && !sameTeam) {
                        teamGoals.add(eventLineup)
                    } else if (!ownGoal && sameTeam) {
                        teamGoals.add(eventLineup)
                    }
                }
            }
        }
    }
    // distinct() drops entries that are equal under Event's equals. A goal present both in the
    // GameDetail lists and in the events page is therefore shown once only when the two objects
    // compare equal.
    if (teamGoals.size > 0) {
        teamGoals.distinct().forEach { event ->
            DisplayGoalPlayers(event = event)
        }
    }
}

/**
 * Top-level header. In the full form, the hero image is sized from the measured height of the
 * overlay column plus 64dp. In the compact form, the caller's modifier sizes the box, the image
 * fills it, and a tap on the box opens the match.
 */
@Composable
fun HeaderDrawer(
    match: GameDetail,
    imageHeroFootball: ImageModel,
    showBackButton: Boolean,
    isCompact: Boolean = false,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onMatchClick: (match: GameDetail) -> Unit,
    onStadiumClick: (eventName: String) -> Unit,
    summaryViewModel: SummaryViewModel = hiltViewModel(),
    onTicketsClick: ((url: Boolean) -> Unit)? = null,
) {
    // Events come from the view model's current UI state and are passed down unchanged to both
    // team columns.
    val uiState = summaryViewModel.uiState.value
    val events = uiState.eventsMatch
    // Measured height for the hero image. It starts at 0dp, so the image has no height until
    // onGloballyPositioned reports the column size and the new value triggers a recomposition.
    var height by remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current
    // The caller's modifier is applied only in compact mode. The full box ignores it and takes the
    // maximum intrinsic height of its children.
    val boxModifier = if (isCompact) modifier
    else Modifier.height(IntrinsicSize.Max)
    val contentModifier = if (isCompact) {
        Modifier.fillMaxSize()
    } else {
        Modifier
            .fillMaxWidth()
            .height(height)
    }

    Box(
        modifier = boxModifier
            .clickable {
                // clickable is attached in both modes, but the callback fires only when compact.
                if (isCompact) onMatchClick(match)
            }
    ) {
        // An empty hero URL falls back to the two-color background. Otherwise a large-size image
        // or GIF loads, with a light placeholder for ThemeMode.LIGHT and the dark placeholder for
        // any other theme.
        if (imageHeroFootball.url.isEmpty()) {
            showBiColorBackgroundMatchCenter()
        } else {
            val urlGif = resolveImageUrl(imageHeroFootball, ImageSize.LARGE)
            val placeholderGif = when (ThemeHost.ThemeLocal.current) {
                ThemeMode.LIGHT -> R.drawable.placeholder_match_light
                else -> R.drawable.placeholder_match_dark
            }

            ImageGifLoader(
                data = urlGif,
                modifier = contentModifier,
                contentScale = ContentScale.Crop,
                placeholder = placeholderGif,
            )
        }
        // onGloballyPositioned comes after padding in the chain, so it reports the size inside the
        // padding, and 64dp is added on top. A column measuring 300dp sets the image height to
        // 364dp.
        Column(
            modifier = Modifier
                .padding(
                    start = 8.dp,
                    top = 0.dp,
                    end = 8.dp,
                    bottom = 16.dp,
                )
                .onGloballyPositioned { coordinates ->
                    height = 64.dp + with(density) { coordinates.size.height.toDp() }
                },
            verticalArrangement = Arrangement.Top,
        ) {
            ShowHeaderTopBar(match, showBackButton, onBack, isCompact)
            ShowVenueCompetition(
                match = match,
                summaryViewModel = summaryViewModel,
                onStadiumClick = onStadiumClick,
            )
            ShowMiddleContent(
                match,
                events,
                isCompact,
                modifier = Modifier
                    .padding(top = 12.dp),
            )
            // The countdown and the tickets button exist only for preview games.
            if (GameStatus.isPreview(match.status.code)) {
                val context = LocalContext.current
                // now ticks once a second from a LaunchedEffect keyed on Unit. The loop starts
                // when this branch enters composition and is cancelled when the game leaves
                // preview, and each tick recomposes and recomputes the countdown.
                var now by remember { mutableStateOf(Instant.now()) }
                LaunchedEffect(Unit) {
                    while (true) {
                        delay(1000)
                        now = Instant.now()
                    }
                }
                // Time left until kick-off, empty once the kick-off time has passed
                var countdown = ""
                if (match.dateTime.isNotEmpty()) {
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                    inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                    // Instant.parse expects an ISO-8601 instant ending in Z and throws
                    // DateTimeParseException for anything else.
                    val dateTime = Instant.parse(match.dateTime)
                    val currentTime = now.atZone(ZoneId.systemDefault()).toInstant()
                    // The duration is split into whole days plus the remainders of hours, minutes
                    // and seconds. For 1 d 2 h 3 min 4 s (93784 s): days 1, hours 26 % 24 = 2,
                    // minutes 1563 % 60 = 3, seconds 93784 % 60 = 4. These print as 01, 02, 03,
                    // 04, each followed by its short unit string.
                    val duration = Duration.between(currentTime, dateTime)
                    val days = duration.toDays()
                    val hours = duration.toHours() % 24
                    val minutes = duration.toMinutes() % 60
                    val seconds = duration.seconds % 60
                    val shortDay = context.getString(R.string.short_day)
                    val shortHour = context.getString(R.string.short_hour)
                    val shortMinute = context.getString(R.string.short_minute)
                    val shortSecond = context.getString(R.string.short_second)
                    // Once the kick-off string sorts before the current instant's string, in a
                    // text comparison of the two forms, the countdown becomes empty. That hides
                    // ShowCountDown and switches the button padding below.
                    countdown = if (match.dateTime < currentTime.toString()) ""
                    else String.format(
                        "%02d$shortDay %02d$shortHour %02d$shortMinute %02d$shortSecond",
                        days, hours, minutes, seconds,
                    )
                }
                // Only the compact header shows the countdown. The full header never displays it,
                // and its button padding is always the 42dp branch.
                if (isCompact) ShowCountDown(countdown)
                // A compact header with a visible countdown gets 12dp above the button; every
                // other case gets 42dp.
                val modifierButton = (
                        if (isCompact && countdown.isNotEmpty()) Modifier.padding(
                            start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp,
                        )
                        else Modifier.padding(
                            start = 16.dp, top = 42.dp, end = 16.dp, bottom = 0.dp,
                        )
                        )
                // The tickets button appears only when the match has at least one ticket item.
                if (match.tickets.items.isNotEmpty()) {
                    ShowTicketsButton(modifierButton, onTicketsClick)
                }
            }
        }
    }
}

/**
 * Live badge with icon and status text, centred under the top bar.
 */
@Composable
@Suppress("MagicNumber")
fun HeaderLiveMatch(match: GameDetail) {
    // The value is the badge's corner radius. Themes with square large corners (0dp) get a square
    // badge, and other themes get a 32dp pill.
    val padding = if (ThemeAccessors.objectStyle.borderRadius.large == 0.dp) 0.dp else 32.dp
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        surface(
            modifier = Modifier
                .padding(top = 10.dp),
            color = MatchColorsLocal.current.liveBackground!!,
            shape = RoundedCornerShape(padding),
            clickable = false,
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 8.8.dp, vertical = 6.5.dp),
            ) {
                Image(
                    painter = painterResource(id = com.weldaria.maker.football.R.drawable.ic_live),
                    contentDescription = stringResource(id = R.string.live),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 3.dp,
                            end = 4.dp,
                            bottom = 0.dp,
                        ),
                    colorFilter = ColorFilter.tint(color = MatchColorsLocal.current.liveText!!),
                )
                // Prefers the label sent with the status; an empty label falls back to
                // GameStatus.statusLabel for the code.
                val text = match.status.label.ifEmpty { GameStatus.statusLabel(match.status.code) }
                TextTemplateMatchCenter(
                    text = text,
                    color = MatchColorsLocal.current.liveText!!,
                )
            }
        }
    }
}

/**
 * Starts-in label plus countdown text. It renders nothing for an empty string, which HeaderDrawer
 * passes once kick-off has passed.
 */
@Composable
fun ShowCountDown(countdown: String) {
    if (countdown.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.hero_starts_in),
                modifier = Modifier.padding(
                    top = ThemeAccessors.spacings.extraSmall,
                    bottom = 0.dp,
                ),
                color = MatchColorsLocal.current.countdownLabel!!,
                style = ThemeAccessors.typography.text10m,
            )
            Text(
                text = countdown,
                modifier = Modifier.padding(
                    top = ThemeAccessors.spacings.extraSmall,
                    bottom = 0.dp,
                ),
                color = MatchColorsLocal.current.countdownText!!,
                style = ThemeAccessors.typography.text10m,
            )
        }
    }
}

/**
 * Top row: an optional back button, then a date for preview or finished games, the round name for
 * suspended games, or the live badge for live games.
 */
@Composable
fun ShowHeaderTopBar(
    match: GameDetail,
    showBackButton: Boolean,
    onBack: () -> Unit,
    isCompact: Boolean,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 26.dp),
    ) {
        // The back arrow appears only in the full header, and only when the caller asks for it.
        if (!isCompact && showBackButton) IconButton(onClick = { onBack() }) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        if (GameStatus.isPreview(match.status.code) || GameStatus.isFinished(match.status.code)) {
            // Takes the first ten characters of match.date as a yyyy-MM-dd date, and
            // LocalDate.parse throws on any other shape. The d MMM yyyy pattern uses the default
            // locale for the month name, and the result is uppercased.
            val day = LocalDate.parse(match.date.take(10)).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
            TextTemplateMatchCenter(
                text = day.uppercase(),
                style = ThemeAccessors.typography.text10bUppercase,
                modifier = Modifier
                    .padding(top = ThemeAccessors.spacings.small)
                    .fillMaxWidth(),
                color = MatchColorsLocal.current.headerText!!,
                textAlign = TextAlign.Center,
            )
        } else if (GameStatus.isSuspended(match.status.code)) {
            TextTemplateMatchCenter(
                text = match.round.name,
                style = ThemeAccessors.typography.text10bUppercase,
                modifier = Modifier
                    .padding(top = ThemeAccessors.spacings.small)
                    .fillMaxWidth(),
                color = MatchColorsLocal.current.headerText!!,
                textAlign = TextAlign.Center,
            )
        }
        // Live is checked apart from the date and round chain, so the badge is drawn in the same
        // Box as the back button.
        if (GameStatus.isLive(match.status.code))
            HeaderLiveMatch(match)
    }
}

/**
 * Home column, centre block and away column in one row, then an attendance row whenever attendance
 * is a non-empty string.
 */
@Composable
fun ShowMiddleContent(match: GameDetail, events: Either<ErrorResult, EventsPage?>, isCompact: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weights of 1 : 0.8 : 1 split the row width, so 280dp gives 100dp to each team and 80dp
        // to the centre.
        Box(
            modifier = Modifier.weight(1f),
        ) {
            DisplayTeam(match, match.homeTeam, events, isCompact)
        }
        Box(
            modifier = Modifier.weight(0.8f),
            contentAlignment = Alignment.Center,
        ) {
            DisplayTimeResultMatch(match)
        }
        Box(
            modifier = Modifier.weight(1f),
        ) {
            DisplayTeam(match, match.awayTeam, events, isCompact)
        }
    }
    if (match.attendance.isNotEmpty()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 8.dp,
                    vertical = ThemeAccessors.spacings.medium,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            DisplayAttendance(match)
        }
    }
}

/**
 * Circle for one form result. W and L, matched case-insensitively, get the win and lose colors and
 * letters from resources. Anything else, including an empty string, is drawn as a draw.
 */
@Composable
fun ShowStreak(text: String) {
    val boxBackground = when (text.uppercase()) {
        "W" -> {
            MatchColorsLocal.current.winBackground!!
        }

        "L" -> {
            MatchColorsLocal.current.loseBackground!!
        }

        else -> {
            MatchColorsLocal.current.drawBackground!!
        }
    }
    // clip comes before background, so the color fills only the 18dp circle.
    val boxModifier = Modifier
        .size(18.dp)
        .clip(CircleShape)

    Box(
        modifier = boxModifier.background(boxBackground),
        contentAlignment = Alignment.Center,
    ) {
        when (text.uppercase()) {
            "W" -> Text(
                text = stringResource(id = R.string.victory_streak),
                color = MatchColorsLocal.current.winText!!,
                style = ThemeHost.TypographyLocal.current.caption,
            )
            "L" -> Text(
                text = stringResource(id = R.string.lose_streak),
                color = MatchColorsLocal.current.loseText!!,
                style = ThemeHost.TypographyLocal.current.caption,
            )
            else -> Text(
                text = stringResource(id = R.string.draw_streak),
                color = MatchColorsLocal.current.drawText!!,
                style = ThemeHost.TypographyLocal.current.caption,
            )
        }
    }
}

/**
 * Full-width tickets button. A click passes true to onTicketsClick, and a null callback makes the
 * click do nothing.
 */
@Composable
fun ShowTicketsButton(modifier: Modifier = Modifier, onTicketsClick: ((Boolean) -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
    ) {
        DisplayButtonsMatch(
            modifier = modifier.weight(1f),
            text = stringResource(id = R.string.button_get_tickets),
            onClick = { onTicketsClick?.invoke(true) },
        )
    }
}

/**
 * Shows the competition name and, when the view model has a venue name, a venue row that opens the
 * stadium event when tapped.
 */
@Composable
fun ShowVenueCompetition(
    match: GameDetail,
    summaryViewModel: SummaryViewModel,
    onStadiumClick: (eventName: String) -> Unit,
) {
    // The null key never changes, so the fetch runs once each time this composable enters
    // composition. Launching in viewModelScope lets it finish even if this composable leaves
    // composition first.
    LaunchedEffect(key1 = null) {
        summaryViewModel.viewModelScope.launch {
            summaryViewModel.fetchVenueIds(match)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ThemeAccessors.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        TextTemplateMatchCenter(text = match.competition.name)

        // The venue row is omitted while getVenueName() returns an empty string.
        if (summaryViewModel.getVenueName().isNotEmpty()) {
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .clickable {
                        val eventName = summaryViewModel.eventName
                        // Taps with an empty eventName do nothing. In that case the arrow below is
                        // transparent, so the row keeps its width without showing a link arrow.
                        if (eventName.isNotEmpty()) {
                            onStadiumClick(eventName)
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val venueName = summaryViewModel.getVenueName()
                TextTemplateMatchCenter(
                    text = venueName,
                    style = ThemeAccessors.typography.text10m,
                    color = MatchColorsLocal.current.venueText!!,
                )
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "ArrowForward",
                    tint = if (summaryViewModel.eventName.isNotEmpty()) {
                        MatchColorsLocal.current.venueText!!
                    } else {
                        Color.Transparent
                    },
                )
            }
        }
    }
}

/**
 * Shared single-line, ellipsized text for the header. The style and color defaults are read from
 * composition locals at each call, so they follow the current theme.
 */
@Composable
fun TextTemplateMatchCenter(
    text: String,
    style: TextStyle = ThemeHost.TypographyLocal.current.text10bUppercase,
    modifier: Modifier = Modifier,
    color: Color = MatchColorsLocal.current.defaultText!!,
    textAlign: TextAlign = TextAlign.Start,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        textAlign = textAlign,
        style = style,
    )
}
