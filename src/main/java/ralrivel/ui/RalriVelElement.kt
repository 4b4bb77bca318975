/*
 * Renders a bordered card for one RalriVel item with its name, document number and number, an
 * overflow menu and two action buttons. The second button sets three local flags at once. Those
 * flags start a download through the view model and fire one telemetry event. The download result
 * either opens the returned URL or hands the error to the view model's dialog state.
 * currentIdState is shared with both button contents and disables both buttons for this item until
 * the result is handled.
 */
package ralrivel.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import analytics.DataLayerTracker
import app.config.AnalyticsScreen
import androidx.compose.foundation.border
import app.repositories.ErrorResult
import components.ActionButton
import components.Surface
import ralrivel.model.RalriVel
import ralrivel.model.RalriVelDownloadResponse
import either.Either
import com.weldaria.styles.ui.theme.Theme
import analytics.SectionUrlBuilder
import analytics.EventBuilder

@SuppressLint("RememberReturnType")
@Composable
fun RalriVelElement(
    navController: NavController,
    viewModel: RalriVelViewModel,
    ralriVel: RalriVel,
    onClickEditRalriVel: (String) -> Unit,
    onClickEditPersonalData: (String) -> Unit,
    onClickRalriVelTickets: (String) -> Unit,
    telemetry: DataLayerTracker
) {
    val uriHandler = LocalUriHandler.current
    // The MutableState itself, not its Boolean value, is passed to DropdownMenuContent, so the
    // menu content gets the same state that the toggle button writes.
    val menuStateHolder = remember { mutableStateOf(false) }
    var menuState by menuStateHolder
    // Drives the download block below: it goes true on click and goes false once a Right result
    // with a non-null response, or any Left result, has been handled.
    var showSnack by remember { mutableStateOf(false) }
    // Holds the id of the item whose download is in progress and is cleared again after a result;
    // the two ActionButtons compare it against this card's id.
    val currentIdState = remember { mutableStateOf("") }
    var currentId by currentIdState

    // Only gates the one-shot telemetry effect at the end; it does not show any dialog.
    var showSearchDialog by remember { mutableStateOf(false) }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .border(BorderStroke(1.dp, Theme.colors.divider), RoundedCornerShape(Theme.objectStyle.borderRadius.medium)),
        color = Theme.colors.background,
        shape = RoundedCornerShape(Theme.objectStyle.borderRadius.medium),
        elevated = false,
    ) {
        Column(
            modifier = Modifier.padding(Theme.spacings.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier.weight(0.9f),
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        modifier = Modifier.padding(bottom = 4.dp),
                        text = "${ralriVel.name} / ${ralriVel.documentNumber}",
                        color = Theme.colors.text.primary,
                        style = Theme.typography.body10
                    )
                    Text(
                        modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                        text = ralriVel.number,
                        color = Theme.colors.text.secondary,
                        style = Theme.typography.body10
                    )
                }
                Box(
                    modifier = Modifier.weight(0.1f)
                ) {
                    val moreVertIcon: @Composable () -> Unit = {
                        Icon(Icons.Default.MoreVert, contentDescription = null, tint = Theme.colors.text.primary)
                    }

                    IconToggleButton(
                        checked = menuState,
                        onCheckedChange = { menuState = !menuState },
                        content = moreVertIcon
                    )
                    // DropdownMenu is composed only while menuState is true, so it always receives
                    // expanded = true; dismissing it sets the flag to false and removes it.
                    if (menuState) {
                        DropdownMenu(
                            expanded = menuState,
                            onDismissRequest = { menuState = false },
                            modifier = Modifier.background(Theme.colors.surface),
                            content = {
                                with(DropdownMenuContent(
                                    onCountrySelect = onClickEditRalriVel,
                                    item = ralriVel,
                                    viewModel = viewModel,
                                    onStreetSelect = onClickEditPersonalData,
                                    menuState = menuStateHolder)) { invoke() }
                            }
                        )
                    }
                }
            }

            Row(modifier = Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(Theme.spacings.small)) {
                // Keyed on both the callback and the item, so a new lambda is built only when one
                // of them changes; it passes this item's id.
                val onClicCallback: () -> Unit = remember(onClickRalriVelTickets, ralriVel) { { onClickRalriVelTickets(ralriVel.id) } }
                val colForIs: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = Theme.colors.primaryButton.background)
                // Despite its name, this is true when this card is not the pending one. With
                // currentId cleared, both buttons are enabled. After a click sets currentId to
                // this card's id, both are disabled until a result clears it.
                val isError: Boolean = ralriVel.id != currentId

                ActionButton(
                    onClick = onClicCallback,
                    modifier = Modifier,
                    enabled = isError,
                    colors = colForIs
                ) {
                    RalriVelElementContent(viewModel, ralriVel, currentIdState)()
                }

                // Keyed only on ralriVel; the lambda writes through the delegated state
                // properties, so it stays valid across recompositions.
                val clickCallbackLambda = remember(ralriVel) {
                    { showSnack = true; currentId = ralriVel.id; showSearchDialog = true }
                }
                // Besides the per-card check, this button is also disabled while the view model
                // reports its download state as loading.
                ActionButton(
                    onClick = clickCallbackLambda,
                    modifier = Modifier,
                    enabled = !viewModel.downloadRalriVelState.value.loading && isError
                ) {
                    RalriVelElementLambda(viewModel, ralriVel, currentIdState)()
                }

                Spacer(modifier = Modifier.weight(0.2f))
            }

        }



    }

    if (showSnack) {
        // Starts the download once each time the flag is raised
        remember { viewModel.downloadRalriVel(ralriVel.id) }
        // Read on every recomposition while showSnack is true. A Right result with a null response
        // changes nothing, so the block keeps waiting for a later state.
        when (val result = viewModel.downloadRalriVelState.value.downloadRalriVel) {
            is Either.Right -> {
                val ralriVelDownloadResponse: RalriVelDownloadResponse? = result.value
                ralriVelDownloadResponse?.let {
                    // Hands the URL to the platform URI handler, which opens it outside the
                    // composable.
                    uriHandler.openUri(it.url)
                    showSnack = false
                    currentId = ""
                }
            }
            is Either.Left -> {
                val error: ErrorResult = result.value
                // Only the message is copied; the view model's own error dialog state then
                // presents it.
                viewModel.errorMessage.value = error.message
                viewModel.showErrorDialog.value = true

                // Clearing the flag drops the remembered call from composition, so the next click
                // starts a fresh download.
                showSnack = false
                currentId = ""
            }
        }

    }

    if (showSearchDialog) {
        // Keyed on Unit, so the effect runs once each time this branch enters composition. Setting
        // the flag to false inside it leaves the branch, which lets a later click track the event
        // again.
        LaunchedEffect(Unit) {
            // The route comes from the DIGITAL_PASS section with a "category" segment and an empty
            // value. The event pairs the SEARCH screen with "cta" and "download-qr".
            telemetry.trackEvent(
                SectionUrlBuilder(AnalyticsScreen.DIGITAL_PASS).buildRoute("category",""),
                EventBuilder(AnalyticsScreen.SEARCH, "cta", "download-qr").build()
            )
            showSearchDialog = false
        }
    }
}
