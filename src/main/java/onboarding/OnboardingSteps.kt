/*
 * Draws the onboarding wizard's screens: a welcome step, a step for picking items, and the back,
 * next and finish bar. TeamsStep only shows what it is given. OnboardingItemsStep keeps the
 * selection in one of two places: in the caller's MutableState for a single choice, or in each
 * TeamItem's own selected flag, copied into a local snapshot list so the rows redraw.
 * OnboardingBottomBar only reports taps through its callbacks, so the caller keeps and advances
 * the step counter.
 */
package onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.onboarding.model.TeamItem
import app.onboarding.model.Welcome
import app.theme.ThemeAccessors
import app.theme.primaryTextColor
import coil.compose.AsyncImage
import com.weldaria.maker.common.R

/**
 * The welcome step (the wizard calls it TeamsStep): the club's logo, the welcome title and subtitle,
 * the message and the benefits listed.
 */
@Composable
fun TeamsStep(teamLogo: String?, welcome: Welcome, paddingValues: PaddingValues, welcomeMessage: String) {
    Column(
        modifier = Modifier.padding(paddingValues).padding(ThemeAccessors.spacings.large),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.medium),
    ) {
        // The logo is drawn only when a URL is given; with null there is no image and no
        // placeholder.
        teamLogo?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.height(96.dp)) }
        Text(welcome.title.orEmpty(), color = primaryTextColor(), style = ThemeAccessors.typography.title20)
        Text(welcome.subtitle.orEmpty(), color = primaryTextColor())
        Text(welcomeMessage, color = primaryTextColor())
        // Each benefit gets its own line; a null list draws nothing.
        welcome.benefits.orEmpty().forEach { Text(it, color = primaryTextColor()) }
    }
}

/**
 * A step's items listed with their selection. With a selectedState one item is chosen (its id is
 * written there and handed to onItemSelected); without one each item's own selected flag is toggled.
 */
@Composable
fun OnboardingItemsStep(
    items: List<TeamItem>,
    selectedState: MutableState<String>?,
    paddingValues: PaddingValues,
    onItemSelected: (String) -> Unit = {},
) {
    // This holds the ids of items already flagged selected, as an observable list so that toggles
    // redraw the rows. It is keyed on items, so a new list seeds it again from the flags.
    val checked = remember(items) { mutableStateListOf(*items.filter { it.selected }.map { it.id }.toTypedArray()) }
    LazyColumn(contentPadding = paddingValues) {
        // Rows are keyed by id, so ids must be unique within items.
        items(items, key = { it.id }) { item ->
            val isSelected = if (selectedState != null) selectedState.value == item.id else item.id in checked
            // The row and its radio button or checkbox share this one handler, so a tap on either
            // does the same thing.
            val onClick: () -> Unit = {
                if (selectedState != null) {
                    // For a single choice, writing the id replaces the earlier choice. Tapping the
                    // chosen item again writes the same id and still calls onItemSelected.
                    selectedState.value = item.id
                    onItemSelected(item.id)
                } else {
                    // The flag is flipped first and checked then follows it, so the two stay in
                    // step. For example, an unselected item becomes selected and its id is added.
                    item.selected = !item.selected
                    if (item.selected) checked.add(item.id) else checked.remove(item.id)
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(ThemeAccessors.spacings.medium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox ignores the value it is handed and goes through onClick, which
                // flips the flag itself.
                if (selectedState != null) RadioButton(selected = isSelected, onClick = onClick)
                else Checkbox(checked = isSelected, onCheckedChange = { onClick() })
                Text(item.name, color = primaryTextColor())
            }
        }
    }
}

/**
 * Back and next for the wizard; next hands on the following step's key, and on the last step it
 * reads finish and calls onFinish. Hidden while bottomBarVisible is false.
 */
@Composable
fun OnboardingBottomBar(
    currentStep: Int,
    stepsCount: Int,
    bottomBarVisible: Boolean,
    onBottomBarNavigated: (Int) -> Unit,
    onNavigatePrevious: () -> Unit,
    onFinish: () -> Unit,
) {
    // Returning before anything is drawn means a hidden bar takes up no space.
    if (!bottomBarVisible) return
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        // Back is always shown, even on the first step; what it does is left to
        // onNavigatePrevious.
        TextButton(onClick = onNavigatePrevious) { Text(stringResource(R.string.back)) }
        // With stepsCount 3, step 2 shows next and hands on 3, while step 3 shows finish.
        if (currentStep < stepsCount) {
            TextButton(onClick = { onBottomBarNavigated(currentStep + 1) }) { Text(stringResource(R.string.next)) }
        } else {
            TextButton(onClick = onFinish) { Text(stringResource(R.string.finish)) }
        }
    }
}
