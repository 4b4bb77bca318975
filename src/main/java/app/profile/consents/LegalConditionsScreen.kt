package app.profile.consents

import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.weldaria.maker.common.R

/** The Druid legal conditions to accept; once accepted (the guest put, the policy marked read), [onAccept] runs. Only
 * opened [fromMoreMenu] does it offer back: in the set-up they must be accepted. */
@Composable
fun LegalConditionsScreen(
    scaffoldState: ScaffoldState,
    fromMoreMenu: Boolean = false,
    navController: NavHostController,
    dataLayerTracker: DataLayerTracker,
    onAccept: () -> Unit,
    viewModel: ProfileConsentsSaveViewModel = hiltViewModel(),
) {
    PolicyContent(
        title = stringResource(R.string.legal_conditions),
        acceptText = "${stringResource(R.string.policy_accept_text_p1_android)} ${stringResource(R.string.policy_accept_text_p4_android)}",
        scaffoldState = scaffoldState,
        tracker = dataLayerTracker,
        navController = navController,
        policy = viewModel.privacyPolicyState.value,
        accepted = viewModel.acceptState.value,
        onAccept = viewModel::accept,
        onAccepted = onAccept,
        canGoBack = fromMoreMenu,
    )
}
