/*
 * Renders a reactions bar with Jetpack Compose. ReactionsBar starts two loads once, then reads
 * click-error and click-in-progress flows plus the view model's reactionsState and selectedType to
 * decide what to draw. It shows one ButtonWithIconAndCounter pill per reaction type whose count is
 * positive, or the DisplayEmptyReactions placeholder, plus an add button that toggles a bottom
 * sheet. Pill clicks call reactionsViewModel.clickReaction with a fixed string key, and the same
 * key is compared against selectedType to highlight the user's pick. While the view model's
 * guestLoginRequired flag is true, LoginWarningDialog is shown, and dismissing it clears that
 * flag.
 */
package reactions

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.weldaria.maker.common.R
import app.theme.ThemeHost
import app.config3.Config
import analytics.DataLayerTracker
import app.repositories.ReactionsRepository.ContentFilter
import either.Either
import snackbar.ShowSnackbarMessage
import snackbar.SnackbarType
import components.LoadingIndicator

/**
 * Draws a drawable resource at iconSize inside an IconButton, which supplies the touch target and
 * ripple around the image; the content description is a fixed string.
 */
@Composable
fun ButtonWithIcon(onClick: () -> Unit, @DrawableRes iconResourceId: Int, iconSize: Dp) {
    val painter = painterResource(id = iconResourceId)
    IconButton(onClick = onClick) {
        Image(
            modifier = Modifier
                .size(iconSize),
            painter = painter,
            contentDescription = "mas",
        )
    }
}

/**
 * Draws a rounded pill with an icon and a count, and marks the selected reaction with a thicker
 * accent border (2dp) instead of the 1dp divider-coloured one.
 */
@Composable
fun ButtonWithIconAndCounter(
    onClick: () -> Unit,
    @DrawableRes iconResourceId: Int,
    iconSize: Dp,
    count: Int,
    selected: Boolean,
) {
    val borderStroke = if(selected) 2.dp else 1.dp
    val borderColor = if(selected) {
        ThemeHost.ColorsLocal.current.accent
    } else {
        ThemeHost.ColorsLocal.current.divider
    }
    // Padding comes last, so it insets the content inside the background and border. Worked
    // example: the 40dp height minus 8dp top and 8dp bottom leaves 24dp, exactly the 24dp icon
    // ReactionsBar passes. The 67–80dp width minus 24dp of horizontal padding leaves 43–56dp for
    // the icon, the 6dp gap and the count text. Because clickable is applied first, the whole
    // bordered pill responds to taps.
    val modifier = Modifier
        .clickable(onClick = onClick)
        .border(
            borderStroke,
            borderColor,
            shape = RoundedCornerShape(48.dp),
        )
        .height(40.dp)
        .widthIn(min = 67.dp, max = 80.dp)
        .background(
            color = ThemeHost.ColorsLocal.current.surface,
            shape = RoundedCornerShape(48.dp),
        )
        .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
    Box(
        modifier = modifier,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier
                    .size(iconSize),
                painter =  painterResource(id = iconResourceId),
                contentDescription = "mas",
            )
            Text(
                text = count.toString(),
                style = ThemeHost.TypographyLocal.current.body10,
                color = ThemeHost.ColorsLocal.current.text.primary,
            )
        }
    }
}

/**
 * Placeholder text in the secondary colour, composed by ReactionsBar only when every count is zero
 * and nothing is selected.
 */
@Composable
fun DisplayEmptyReactions() {
    Text(
        text = stringResource(id = R.string.title_reactions),
        style = ThemeHost.TypographyLocal.current.body10,
        color = ThemeHost.ColorsLocal.current.text.secondary,
    )
}

/**
 * The dialog has no title or text of its own; all its content comes from ReactionLoginWarning in
 * the buttons slot. Dismissing by tapping outside or pressing back sets guestLoginRequired to
 * false. Since ReactionsBar composes this dialog only while that flag is true, clearing it is what
 * removes the dialog.
 */
@Composable
internal fun LoginWarningDialog(
    reactionsViewModel: ReactionsViewModel,
    config: Config,
    telemetry: DataLayerTracker,
    onLoginClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = {
            reactionsViewModel.guestLoginRequired.value = false
        },
        buttons = {
            ReactionLoginWarning(
                reactionsViewModel,
                config,
                telemetry,
                onLoginClick
            )
        }
    )
}

/**
 * Entry point of the bar. contentType and contentId select which item's reactions are fetched and
 * clicked, and coroutineScope is used only to run the bottom-sheet toggle.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
internal fun ReactionsBar(
    reactionsViewModel: ReactionsViewModel,
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState,
    scaffoldState: ScaffoldState,
    onLoginClick: () -> Unit,
    contentType: ContentFilter,
    contentId: String,
    telemetry: DataLayerTracker
) {
    // Keyed on Unit, so the loads run once when the bar enters composition and are not restarted
    // by recomposition, nor by a change of contentType or contentId. The jobs are launched in
    // viewModelScope, so they belong to the view model rather than to this effect.
    LaunchedEffect(Unit) {
        // Each loader object is built and then invoked with (), and the two loads are launched
        // separately, so fetching totals and fetching the user's own reaction run concurrently and
        // neither waits for the other.
        reactionsViewModel.viewModelScope.launch { GetReactionsCoroutine(reactionsViewModel, contentType, contentId)() }
        reactionsViewModel.viewModelScope.launch { GetUserReactionsCoroutine(reactionsViewModel, contentType, contentId)() }
    }

    // collectAsState subscribes the composable to both flows, so a new emission recomposes the bar
    // with the fresh flag.
    val showError = reactionsViewModel.clickErrorFlow.collectAsState().value
    val clickInProgress = reactionsViewModel.clickInProgressFlow.collectAsState().value

    if(showError) {
        // The snackbar appears while the error flag is true. Its trailing lambda sets
        // reactionsViewModel.clickError back to false.
        ShowSnackbarMessage(
            scaffoldState,
            message = androidx.compose.ui.res.stringResource(id = R.string.login_error_empty_text_first_attempt),
            actionLabel = SnackbarType.ERROR.getKey()
        ) { reactionsViewModel.clickError.value = false }
    }

    // A Left result, or a Right holding null, draws nothing here, which also hides the add button.
    // Only the login dialog below can still appear.
    val uiState = reactionsViewModel.reactionsState.value
    val selectedReaction = reactionsViewModel.selectedType.value
    when (uiState.reactions) {
        is Either.Left -> {
        }

        is Either.Right -> {
            val reactions = uiState.reactions.value
            if (reactions != null) {
                val modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(12.dp, 10.dp)
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While a click is pending, the pills are replaced by a loading indicator. The
                    // indicator is not weighted, so the add button sits right after it instead of
                    // being pushed to the row's end as the weighted Box does.
                    if(clickInProgress) {
                        Column(horizontalAlignment = Alignment.Start) {
                            LoadingIndicator()
                        }
                    } else {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                        ) {
                            // FlowRow wraps pills onto new lines when they exceed the available
                            // width. maxItemsInEachRow is Int.MAX_VALUE, so only width decides
                            // where a row breaks.
                            FlowRow(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.Start),
                                verticalArrangement = Arrangement.Center,
                                maxItemsInEachRow = Int.MAX_VALUE,
                            ) {
                                // Worked example: counts all 0 with selectedType "" shows the
                                // placeholder. Counts all 0 with selectedType "sad" shows neither
                                // the placeholder nor any pill, because each pill below also
                                // requires a count above 0.
                                val hasNoReactions = reactions.sad == 0 &&
                                        reactions.surprise == 0 && reactions.celebration == 0 &&
                                        reactions.champions == 0
                                val hasNothingSelected = selectedReaction.isEmpty()
                                
                                if(hasNoReactions && hasNothingSelected) {
                                    DisplayEmptyReactions()
                                }
                                
                                // Pills appear in the order sad, celebration, champions, surprise.
                                // Each passes its key string both to clickReaction and to the
                                // selected comparison, so those two strings must match what
                                // selectedType holds for the highlight to appear.
                                if (reactions.sad > 0) {
                                    ButtonWithIconAndCounter(
                                        onClick = {
                                            reactionsViewModel.clickReaction(contentType, contentId, "sad")
                                        },
                                        iconResourceId = R.drawable.ic_sad,
                                        iconSize = 24.dp,
                                        count = reactions.sad,
                                        selected = selectedReaction == "sad",
                                    )
                                }

                                if (reactions.celebration > 0) {
                                    ButtonWithIconAndCounter(
                                        onClick = {
                                            reactionsViewModel.clickReaction(contentType, contentId, "celebration")
                                        },
                                        iconResourceId = R.drawable.ic_celebration,
                                        iconSize = 24.dp,
                                        count = reactions.celebration,
                                        selected = selectedReaction == "celebration",
                                    )
                                }

                                if (reactions.champions > 0) {
                                    ButtonWithIconAndCounter(
                                        onClick = {
                                            reactionsViewModel.clickReaction(contentType, contentId, "champions")
                                        },
                                        iconResourceId = R.drawable.ic_champion,
                                        iconSize = 24.dp,
                                        count = reactions.champions,
                                        selected = selectedReaction == "champions"
                                    )
                                }

                                // The surprise key is drawn with the ic_omg drawable.
                                if (reactions.surprise > 0) {
                                    ButtonWithIconAndCounter(
                                        onClick = {
                                            reactionsViewModel.clickReaction(contentType, contentId, "surprise")
                                        },
                                        iconResourceId = R.drawable.ic_omg,
                                        iconSize = 24.dp,
                                        count = reactions.surprise,
                                        selected = selectedReaction == "surprise",
                                    )
                                }
                            }
                        }
                    }
                    // The add button is a 40dp rounded square with a shadow and divider border.
                    // Its 6dp padding on every side leaves 28dp around the 24dp plus icon.
                    // ToggleBottomSheetAction is run inside a coroutine from the caller's
                    // coroutineScope.
                    IconButton(
                        modifier = Modifier
                            .shadow(
                                4.dp,
                                ambientColor = ThemeHost.ColorsLocal.current.neutral.medium,
                                spotColor = Color(0x40DADADA),
                            )
                            .border(
                                1.dp,
                                ThemeHost.ColorsLocal.current.divider,
                                shape = RoundedCornerShape(48.dp),
                            )
                            .width(40.dp)
                            .height(40.dp)
                            .background(
                                color = ThemeHost.ColorsLocal.current.surface,
                                shape = RoundedCornerShape(48.dp),
                            )
                            .padding(6.dp, 6.dp, 6.dp, 6.dp),
                        onClick = {
                            coroutineScope.launch {
                                ToggleBottomSheetAction(reactionsViewModel, bottomSheetState)
                            }
                        }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = null,
                            modifier = Modifier
                                .size(24.dp),
                        )
                    }
                }
            }
        }
    }

    // The dialog is composed outside the when, so it can show whatever the load result is. Its
    // config comes from reactionsViewModel.session rather than from a parameter.
    if (reactionsViewModel.guestLoginRequired.value){
        LoginWarningDialog(reactionsViewModel, reactionsViewModel.session.config, telemetry, onLoginClick)
    }
}
