package signin

import analytics.DataLayerTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.utils.AccountAction
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import topbar.GaTopBar

/**
 * The DranoLin sign-in step (route `signInDranoLin`, LoginStep.LOGINALLIANCE): the partner's account
 * portal does the signing in, so the screen offers its pages. Log in and Forgot password open the
 * portal's page in the web view ([showWebView]); Register leaves the step ([registerAction]) and opens
 * the portal's registration; the top bar's back arrow leaves the step ([backAction]).
 */
@Composable
fun SignInSportsAllianceScreenContent(
    dataLayerTracker: DataLayerTracker,
    scaffoldState: ScaffoldState,
    backAction: () -> Unit,
    registerAction: () -> Unit,
    showWebView: (AccountAction) -> Unit,
) {
    Scaffold(
        backgroundColor = Theme.colors.background,
        scaffoldState = scaffoldState,
        topBar = { GaTopBar(screenName = stringResource(R.string.login), onBack = backAction) },
    ) { paddingValues ->
        Column(
            Modifier.fillMaxSize().padding(paddingValues).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Button(onClick = { showWebView(AccountAction.SIGN_IN) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.login))
            }
            Button(
                onClick = {
                    registerAction()
                    showWebView(AccountAction.REGISTER)
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(stringResource(R.string.register))
            }
            TextButton(onClick = { showWebView(AccountAction.FORGOT_PASSWORD) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.remember_password))
            }
        }
    }
}
