/*
 * Draws a screen-high calendar drawer that shows either a module fallback or a week header above a
 * loading, error, empty or list view of that week's games. The view model supplies the flags,
 * title, week index, week list and the loading result. The week buttons change `weekIndex` and
 * then call `onWeekChanged`. A year of games that arrives in a `Right` result starts a keyed
 * effect and feeds the lazy list, while `ShowGame` picks the row layout for each calendar variant.
 */
package calendar.matches.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.calendar.paged.GameTypeList
import errors.ErrorView
import messages.MessageText
import app.page.Module
import app.page.ModuleEmptyState
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import games.GamesItem
import calendar.matches.variant.CalendarVariant
import com.weldaria.maker.common.R
import components.ActionButton
import components.LoadingIndicator
import components.SurfaceContainer
import either.Either
import match.motm.QuaviLorPlayer

/**
 * Square 48dp arrow button whose enabled state sets both the background alpha and the icon tint.
 */
@Composable
fun BackOrNextButton(
    onClick: () -> Unit,
    enabled: Boolean = true,
    @DrawableRes iconRes: Int,
) {
    // Disabled icon tint is the normal onPrimary color at 40% alpha, matching the 40% alpha of the
    // disabled background.
    val disabledIconColor = ThemeAccessors.colors.buttons.onPrimary.copy(alpha = 0.4f)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = ThemeAccessors.colors.buttons.primary,
        contentColor = ThemeAccessors.colors.buttons.onPrimaryVariant,
        disabledBackgroundColor = ThemeAccessors.colors.buttons.primary.copy(alpha = 0.4f)
    )

    ActionButton(
        onClick = onClick,
        modifier = Modifier
            .height(48.dp)
            .width(48.dp),
        enabled = enabled,
        colors = colors
    ) {
        // The icon's color comes from this filter rather than the button's `contentColor`, because
        // `Image` does not read the content color; an enabled button tints with the theme's
        // onPrimary color.
        val colorFilter = if (enabled) {
            ColorFilter.tint(ThemeHost.ColorsLocal.current.buttons.onPrimary)
        } else {
            ColorFilter.tint(disabledIconColor)
        }
        Image(
            painter = painterResource(iconRes),
            contentDescription = "arrow",
            contentScale = ContentScale.None,
            colorFilter = colorFilter
        )
    }
}

/**
 * Chooses a single content branch under the header from the module flag first, then from the
 * loading state, then from the shape of the result.
 */
@Composable
fun CalendarCompetitionMatchDrawer(
    calendarVariant: CalendarVariant,
    viewModel: CalendarMatchesViewModel,
    module: Module,
    onMatchClick: (GamesItem) -> Unit,
    onEmptyStateClick: () -> Unit
) {
    val lazyListState = rememberLazyListState()

    SurfaceContainer(
        modifier = Modifier.padding(horizontal = ThemeHost.SpacingsLocal.current.size40)
    ) {
        val configuration = LocalConfiguration.current
        // The column is pinned to the full screen height in dp, so the list scrolls inside it
        // instead of growing the drawer.
        val screenHeight = configuration.screenHeightDp.dp

        Column(
            Modifier.height(screenHeight),
            verticalArrangement = Arrangement.Top,
        ) {
            // With the module flag set, no header or week navigation is drawn; the module's empty
            // state is shown if it has one, otherwise a generic no-results message.
            if (viewModel.flags.value.hasModule) {
                if (module.state != null) {
                    ModuleEmptyState(
                        module.state.empty,
                        onTryAgainClick = onEmptyStateClick
                    )
                } else {
                    MessageText(stringResource(id = R.string.no_results_available))
                }
            } else {
                HeaderMatchWeek(viewModel)
                val matches = viewModel.matchesState.value
                when {
                    // The loading indicator is wrapped in its own full-height column, which keeps
                    // it near the top below the header.
                    matches.isLoading -> {
                        Column(
                            Modifier.height(screenHeight),
                            verticalArrangement = Arrangement.Top,
                        ) {
                            LoadingIndicator()
                        }
                    }
                    else -> {
                        when (matches.result) {
                            is Either.Right -> {
                                val year = matches.result.value
                                // A `Right` holding null draws nothing below the header.
                                year?.let {
                                    // Keyed on `year`, so the collector is cancelled and restarted
                                    // only when a different year value arrives, not on every
                                    // recomposition.
                                    LaunchedEffect(key1 = year) {
                                        MatchesLoadCollector(viewModel, year)
                                    }
                                    // An empty games list falls back to the same module-or-message
                                    // choice used when the module flag is set.
                                    if (year.games.isEmpty()) {
                                        if (module.state != null) {
                                            ModuleEmptyState(
                                                module.state.empty,
                                                onTryAgainClick = onEmptyStateClick
                                            )
                                        } else {
                                            MessageText(text = stringResource(id = R.string.no_results_available))
                                        }
                                    } else {
                                        LazyColumn(
                                            state = lazyListState,
                                            contentPadding = PaddingValues(
                                                vertical = ThemeAccessors.spacings.size40
                                            ),
                                            verticalArrangement = Arrangement.spacedBy(
                                                ThemeAccessors.spacings.size40
                                            ),
                                            content = MatchListBuilder(
                                                it,
                                                viewModel,
                                                calendarVariant,
                                                onMatchClick
                                            )
                                        )
                                    }
                                }
                            }
                            is Either.Left -> ErrorView(
                                error = matches.result.value,
                                onReload = DrawerDismissAction(viewModel)
                            )
                        }
                    }
                }
            }
        }

    }
}

/**
 * Header row with the week title on the left and previous and next buttons on the right.
 */
@Composable
fun HeaderMatchWeek(viewModel: CalendarMatchesViewModel) {
    Column(
        modifier = Modifier.padding(top = ThemeAccessors.spacings.size40)
    ) {
        // Header section
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = viewModel.title.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f),
                color = ThemeAccessors.colors.titles.primary,
                style = ThemeAccessors.typography.title,
            )
            Spacer(modifier = Modifier.width(16.dp))
            BackOrNextButton(
                {
                    // The click guard repeats the enabled check, so the index never drops below 0.
                    // For example, at index 0 the button is disabled and a click does nothing; at
                    // index 2 it moves to 1 and `onWeekChanged` runs after the index changes.
                    if (viewModel.weeks().isNotEmpty() && viewModel.weekIndex.intValue > 0) {
                        viewModel.weekIndex.intValue--
                        viewModel.onWeekChanged()
                    }
                },
                viewModel.weekIndex.intValue > 0,
                R.drawable.ic_arrow_left
            )
            Spacer(modifier = Modifier.width(16.dp))
            BackOrNextButton(
                {
                    // Upper bound is the last week index. With 5 weeks, index 4 disables this
                    // button. With no weeks the bound is -1, so the next button is disabled, and
                    // the click guard also checks for an empty list.
                    if (viewModel.weeks().isNotEmpty() && viewModel.weekIndex.intValue < viewModel.weeks().size - 1) {
                        viewModel.weekIndex.intValue++
                        viewModel.onWeekChanged()
                    }
                },
                viewModel.weekIndex.intValue < viewModel.weeks().size - 1,
                R.drawable.ic_arrow_right
            )
        }
    }
}

/**
 * Only the LIST variant draws anything; every other variant composes no content for the game.
 */
@Composable
fun ShowGame(
    calendarCompetitionVariant: CalendarVariant,
    matchWeek: GamesItem,
    motm: QuaviLorPlayer?,
    onMatchClick: (GamesItem) -> Unit,
) {
    when (calendarCompetitionVariant) {
        CalendarVariant.LIST -> GameTypeList(
            game = matchWeek,
            motm = motm,
            onMatchClick = onMatchClick,
        )

        else -> {}
    }
}
