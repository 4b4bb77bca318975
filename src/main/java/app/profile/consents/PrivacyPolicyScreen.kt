package app.profile.consents

import analytics.DataLayerTracker
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.weldaria.maker.common.R

/** The DSP privacy policy to accept; once accepted (the guest put, the policy marked read), [onCheckedChange] runs. */
@Composable
fun PrivacyPolicyScreen(
    scaffoldState: ScaffoldState,
    navigator: DataLayerTracker,
    navController: NavHostController,
    onCheckedChange: () -> Unit,
    viewModel: ProfileConsentsPutViewModel = hiltViewModel(),
    isLegalConditionsModuleActive: Boolean = false,
) {
    PolicyContent(
        title = stringResource(if (isLegalConditionsModuleActive) R.string.legal_conditions else R.string.privacy_policy),
        acceptText = "${stringResource(R.string.policy_accept_text_p1_android)} ${stringResource(R.string.policy_accept_text_p2_android)}",
        scaffoldState = scaffoldState,
        tracker = navigator,
        navController = navController,
        policy = viewModel.privacyPolicyState.value,
        accepted = viewModel.acceptState.value,
        onAccept = viewModel::accept,
        onAccepted = onCheckedChange,
    )
}

/** The same policy opened from the profile, titled the legal conditions when that module is active; once accepted, [updateProfile] runs. */
@Composable
fun PrivacyPolicyScreen(
    scaffoldState: ScaffoldState,
    isLegalConditionsModuleActive: Boolean,
    telemetry: DataLayerTracker,
    navController: NavHostController,
    updateProfile: () -> Unit,
) = PrivacyPolicyScreen(scaffoldState, telemetry, navController, updateProfile, isLegalConditionsModuleActive = isLegalConditionsModuleActive)
