package app.profile.consents

import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.consents.ConsentsDruidViewModel
import app.consents.PutFanMeConsentsCoroutine
import app.consents.PutGuestUserCoroutine
import com.weldaria.maker.common.R
import either.Either
import kotlinx.coroutines.launch
import topbar.TopBar

/**
 * The Druid consents: the consents with the guest's (or signed-in prospect's) current choice. Saving
 * puts the guest's given and refused consents, or the prospect's given marketing and privacy
 * consents, then runs [submit]; a failure shows its message. The legal conditions open through
 * [onTappedURL] at the settings' legal pages.
 */
@Composable
fun ConsentsScreen(
    scaffoldState: ScaffoldState,
    submit: () -> Unit,
    onTappedURL: (String) -> Unit,
    legalAccepted: Boolean,
    viewModel: ConsentsDruidViewModel = hiltViewModel(),
) {
    Scaffold(scaffoldState = scaffoldState, topBar = { TopBar(stringResource(R.string.consents)) }) { padding ->
        Box(Modifier.padding(padding)) { DruidConsentsForm(scaffoldState, submit, onTappedURL, legalAccepted, viewModel) }
    }
}

/** The Druid consents' form (what [ConsentsScreen] shows), also the body of the profile's consents. */
@Composable
fun DruidConsentsForm(
    scaffoldState: ScaffoldState,
    submit: () -> Unit,
    onTappedURL: (String) -> Unit,
    legalAccepted: Boolean,
    viewModel: ConsentsDruidViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val update = (viewModel.fanMeConsentsState.value.fanMeConsents as? Either.Right)?.value
        ?: (viewModel.guestConsentsState.value.guestConsents as? Either.Right)?.value
    val items = if (viewModel.consentsLoaded.value) viewModel.markSelectedConsents(update).map { it.copy() } else emptyList()
    val saved = if (viewModel.isGuestLoggedIn() == true) viewModel.putFanMeConsentsState.value.putFanMeConsents
    else viewModel.putConsentsState.value.result
    ConsentsSavedEffect(saved, scaffoldState, submit)
    ConsentsForm(
        items = items,
        legalAccepted = legalAccepted,
        loading = viewModel.uiState.value.loading || viewModel.putConsentsState.value.loading ||
            viewModel.putFanMeConsentsState.value.loading,
        onTappedLegal = { viewModel.session.config.legalPages.takeIf { it.isNotBlank() }?.let(onTappedURL) },
        onSave = { given, refused ->
            scope.launch {
                if (viewModel.isGuestLoggedIn() == true) {
                    // A prospect sends the marketing and the privacy consents it gives.
                    val (marketing, privacy) = given.partition { it.scope == "marketing" }
                    PutFanMeConsentsCoroutine(viewModel, marketing.map { it.id }, privacy.map { it.id })()
                } else {
                    PutGuestUserCoroutine(viewModel, given.map { it.id }, refused.map { it.id })()
                }
            }
        },
    )
}
