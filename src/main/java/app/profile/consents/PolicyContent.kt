/*
 * Drives a policy screen from two Either values supplied by the caller. For policy, Right null
 * means still loading. For accepted, Right null means not yet accepted and Right non-null means
 * accepted. Effects keyed on each value react once per new value: a tracking event on entry, the
 * accepted callback or a snackbar for the accept result, and a snackbar for a failed load. Ticking
 * the box calls onAccept, and accepted must later change to a non-null Right for onAccepted to
 * run.
 */
package app.profile.consents

import analytics.DataLayerTracker
import analytics.SectionUrlBuilder
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.config.AnalyticsScreen
import app.onboarding.model.PrivacyPolicy
import app.repositories.ErrorResult
import app.repositories.getMessageText
import components.HtmlText
import either.Either
import topbar.TopBar

/**
 * A policy to accept: tracked as the privacy-policy screen once, its description and text, and the
 * box that accepts it ([onAccept]); once [accepted] holds the put, [onAccepted] runs, and a failed
 * load or put shows its message. Back pops when [canGoBack] (by default, when there is a screen to go back to).
 */
@Composable
internal fun PolicyContent(
    title: String,
    acceptText: String,
    scaffoldState: ScaffoldState,
    tracker: DataLayerTracker,
    navController: NavController,
    policy: Either<ErrorResult, PrivacyPolicy?>,
    accepted: Either<ErrorResult, Unit?>,
    onAccept: () -> Unit,
    onAccepted: () -> Unit,
    canGoBack: Boolean = navController.previousBackStackEntry != null,
) {
    // Keyed on Unit, so the screen is tracked once each time it enters composition rather than on
    // every recomposition. Both route arguments are empty.
    LaunchedEffect(Unit) { tracker.trackEvent(SectionUrlBuilder(AnalyticsScreen.PRIVACY_POLICY).buildRoute("", "")) }
    // Restarts whenever accepted changes. A Right null means not yet accepted and does nothing.
    LaunchedEffect(accepted) {
        when (accepted) {
            is Either.Right -> if (accepted.value != null) onAccepted()
            is Either.Left -> scaffoldState.snackbarHostState.showSnackbar(accepted.value.getMessageText())
        }
    }
    LaunchedEffect(policy) {
        if (policy is Either.Left) scaffoldState.snackbarHostState.showSnackbar(policy.value.getMessageText())
    }
    // The box's state is local and starts unticked whenever the screen is composed anew. It is not
    // derived from accepted.
    val checked = remember { mutableStateOf(false) }
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopBar(title, onBack = if (canGoBack) { { navController.popBackStack(); Unit } } else null)
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                // Right null and Left both give null here. Right null shows the spinner, while a
                // Left leaves the body empty and its message goes to the snackbar above.
                val loaded = (policy as? Either.Right)?.value
                if (loaded == null) {
                    if (policy is Either.Right) CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
                } else {
                    Text(loaded.description)
                    HtmlText(loaded.content)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Ticking calls onAccept, while unticking only clears the box. Once
                        // accepted holds a non-null Right the box is disabled, so the policy
                        // cannot be accepted twice. After a Left it stays enabled.
                        Checkbox(
                            checked = checked.value,
                            onCheckedChange = { checked.value = it; if (it) onAccept() },
                            enabled = accepted !is Either.Right || accepted.value == null,
                        )
                        Text(acceptText)
                    }
                }
            }
        }
    }
}
