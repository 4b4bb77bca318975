/*
 * Draws the consents screen as a navigation destination and binds its callbacks to the held
 * controller and login manager. Submitting runs ConsentsPopAction. A tapped URL opens a web view
 * titled with the legal-conditions string.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.authentication.login.LoginManager
import app.profile.consents.ConsentsScreen
import com.weldaria.maker.common.R

class ConsentsAllDruIdContent(
    private val scaffoldState: ScaffoldState,
    private val navController: NavController,
    private val state: LoginManager
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        ConsentsScreen(
            scaffoldState = scaffoldState,
            submit = ConsentsPopAction(state, navController),
            onTappedURL = OpenUrlHandler(
                navController = navController,
                route = stringResource(R.string.legal_conditions)
            ),
            legalAccepted = state.isPrivacyPolicyRead
        )
    }
}
