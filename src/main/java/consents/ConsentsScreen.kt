package consents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.profile.consents.ConsentsForm
import app.profile.consents.ConsentsSavedEffect
import com.weldaria.maker.common.R
import either.Either
import kotlinx.coroutines.launch
import topbar.TopBar

/**
 * The DSP consents: the consents with the guest's (or signed-in fan's) current choice. Saving puts
 * the given and refused consents, the fan's with its access token, else the guest's, then runs
 * [submit]; a failure shows its message. The legal conditions open through [onTappedURL] at the
 * settings' legal pages.
 */
@Composable
fun ConsentsScreen(
    scaffoldState: ScaffoldState,
    submit: () -> Unit,
    onTappedURL: (String) -> Unit,
    legalAccepted: Boolean,
    viewModel: ConsentsDspViewModel = hiltViewModel(),
) {
    Scaffold(scaffoldState = scaffoldState, topBar = { TopBar(stringResource(R.string.consents)) }) { padding ->
        Box(Modifier.padding(padding)) { DspConsentsForm(scaffoldState, submit, onTappedURL, legalAccepted, viewModel) }
    }
}

/** The DSP consents' form (what [ConsentsScreen] shows), also the body of the profile's consents. */
@Composable
fun DspConsentsForm(
    scaffoldState: ScaffoldState,
    submit: () -> Unit,
    onTappedURL: (String) -> Unit,
    legalAccepted: Boolean,
    viewModel: ConsentsDspViewModel = hiltViewModel(),
) {
    val scope = rememberCoroutineScope()
    val fan = viewModel.hasGuestSession() == true
    val update = if (fan) (viewModel.fanMeConsentsState.value.fanMeConsents as? Either.Right)?.value
    else (viewModel.guestConsentsState.value.guestConsents as? Either.Right)?.value
    val items = if (viewModel.loggedIn.value) viewModel.applyConsentChanges(update).map { it.copy() } else emptyList()
    val saved = if (fan) viewModel.putFanMeConsentsState.value.putFanMeConsents else viewModel.putConsentsState.value.result
    ConsentsSavedEffect(saved, scaffoldState, submit)
    ConsentsForm(
        items = items,
        legalAccepted = legalAccepted,
        loading = viewModel.fanMeState.value.loading || viewModel.putConsentsState.value.loading ||
            viewModel.putFanMeConsentsState.value.loading,
        onTappedLegal = { viewModel.session.config.legalPages.takeIf { it.isNotBlank() }?.let(onTappedURL) },
        onSave = { given, refused ->
            scope.launch {
                if (fan) PutFanMeConsentsSuspendLambda(viewModel, given.map { it.id }, refused.map { it.id }).invokeSuspend()
                else PutGuestUserSuspendLambda(viewModel, given.map { it.id }, refused.map { it.id }).invokeSuspend()
            }
        },
    )
}
