/*
 * Shows the consents screen as a navigation destination. Its submit goes to a pop action built
 * from the login manager and the nav controller. Link taps go to a URL handler that gets the
 * controller and the legal conditions text. The animated scope and back stack entry are accepted
 * but never read.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.authentication.login.LoginManager
import com.weldaria.maker.common.R
import consents.ConsentsScreen

class AddConsentsDspContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavHostController,
    private val state: LoginManager
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // This is resolved during composition, so the URL handler is given the localized string
        // rather than a resource id.
        val legalConditions = stringResource(R.string.legal_conditions)
        // legalAccepted takes state.isPrivacyPolicyRead as read at this composition.
        ConsentsScreen(
            scaffoldState = scaffoldState,
            submit = ConsentsPopAction(state,navController),
            onTappedURL = OpenUrlHandler(navController = navController,legalConditions),
            legalAccepted = state.isPrivacyPolicyRead
        )
    }
}
