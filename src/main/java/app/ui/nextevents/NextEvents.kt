/*
 * Draws the next-events module: the composable starts a load in its own NextEventsViewModel (keyed
 * by module id, so two such modules keep separate results), then reads the view model's events
 * state inside ModuleHeaderFooter and recomposes when it changes. Each loaded event becomes a
 * NextEventCard, whose dates come from the private parse helper.
 */
package app.ui.nextevents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.events.NextEvent
import app.page.ButtonAction
import app.page.GridConfig
import app.page.Module
import app.page.ModuleEmptyStateView
import app.theme.ThemeAccessors
import app.theme.colors.CompetitionColors
import com.weldaria.maker.common.R
import either.Either
import modules.ModuleStatus
import moduleheader.ModuleHeaderFooter
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The next events of the sites the preset names (its categories; all sites when none), as many as
 * its limit, one card under another under the module header: the day and month, the time, the
 * title and the site; a tap hands the event to [cardIconClickHandler]. With none, the module's empty
 * state, else the "no upcoming events" line; an error hides the module.
 */
@Composable
fun NextEvents(
    module: Module,
    gridConfig: GridConfig,
    isErrorOrEmpty: (ModuleStatus) -> Unit,
    onButtonClickHandler: (ButtonAction) -> Unit,
    cardIconClickHandler: (NextEvent) -> Unit,
    onEmptyButtonClick: () -> Unit,
    viewModel: NextEventsViewModel = hiltViewModel(key = "next-events-${module.id}"),
) {
    // Passed to ModuleHeaderFooter as isVisible; it turns true once a Left arrives, and nothing in
    // this composable sets it back to false.
    var showError by remember { mutableStateOf(false) }
    // Keyed on the preset, so an equal preset does not reload; the suspend load runs in the
    // effect's coroutine and is cancelled when the module leaves composition.
    LaunchedEffect(module.preset) { viewModel.load(module.preset.categoryList, module.preset.limit) }

    ModuleHeaderFooter(
        moduleHeaderModel = module.moduleHeaderModel,
        buttonAction = onButtonClickHandler,
        showContent = true,
        isVisible = showError,
        onStatusChange = isErrorOrEmpty,
        gridConfig = gridConfig,
    ) {
        when (val result = viewModel.events.value) {
            // Before the first result, nothing is drawn under the header.
            null -> {}
            is Either.Left -> showError = true
            is Either.Right -> Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = ThemeAccessors.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
            ) {
                if (result.value.isEmpty()) {
                    // The let around the empty-state view yields a non-null Unit, so the fallback
                    // text appears only when the module configures no empty state.
                    module.state?.empty?.let { ModuleEmptyStateView(it, onAnyClickInModule = onEmptyButtonClick) }
                        ?: Text(stringResource(R.string.next_events_empty_text), color = CompetitionColors.current.text ?: Color.Unspecified)
                }
                result.value.forEach { event -> NextEventCard(event, cardIconClickHandler) }
            }
        }
    }
}

/**
 * One event card: a fixed-width date column beside the time, title and site, on the competition
 * background; the whole card is the tap target.
 */
@Composable
private fun NextEventCard(event: NextEvent, onEventClick: (NextEvent) -> Unit) {
    val colors = CompetitionColors.current
    val text = colors.text ?: Color.Unspecified
    // A full timestamp with its UTC offset; an empty or unparseable dateTime leaves at null, which
    // hides the time line.
    val at = event.dateTime.takeIf { it.isNotEmpty() }?.let { parse("yyyy-MM-dd'T'HH:mm:ssXXX", it) }
    // Falls back to the date-only field, read as midnight in the device's time zone, only when no
    // timestamp parsed.
    val day = at ?: event.date.takeIf { it.isNotEmpty() }?.let { parse("yyyy-MM-dd", it) }
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(colors.background ?: Color.Transparent, RoundedCornerShape(ThemeAccessors.objectStyle.borderRadius.card))
            .clickable { onEventClick(event) }
            .padding(ThemeAccessors.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48dp width holds even when day is null, so titles of cards with and without a date
        // line up.
        Column(Modifier.width(48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            if (day != null) {
                Text(SimpleDateFormat("d", Locale.getDefault()).format(day), color = colors.accent ?: text, style = ThemeAccessors.typography.title40)
                // The locale's short month name, cut to three letters and upper-cased with
                // Locale.ROOT; a four-letter name such as Sept becomes SEP.
                Text(SimpleDateFormat("MMM", Locale.getDefault()).format(day).take(3).uppercase(Locale.ROOT), color = text, style = ThemeAccessors.typography.text10m)
            }
        }
        Column(Modifier.padding(start = ThemeAccessors.spacings.medium)) {
            // Formatted in the device's default time zone, so an event stamped 18:00 at +02:00
            // shows as 16:00 on a device set to UTC.
            if (at != null) Text(SimpleDateFormat("HH:mm", Locale.getDefault()).format(at), color = text, maxLines = 1, style = ThemeAccessors.typography.text10m)
            Text(event.title, color = text, maxLines = 1, style = ThemeAccessors.typography.title50)
            if (event.site.isNotEmpty()) Text(event.site, color = text, maxLines = 1, style = ThemeAccessors.typography.body10)
        }
    }
}

/** The date [value] holds in [pattern], or null when it does not parse. */
private fun parse(pattern: String, value: String) = runCatching { SimpleDateFormat(pattern, Locale.ROOT).parse(value) }.getOrNull()
