/*
 * Builds the guest prompt for reactions: three overlapping reaction icons, a title and subtitle
 * from config with bundled strings as fallback, and, when config.moreScreenConfig.showLogin is
 * true, a login button plus a tappable text line. Both login controls run the same steps in order:
 * navigateToLogin sends an analytics event, onConfirmation notifies the caller, then
 * reactionsViewModel.guestLoginRequired is set to false.
 */
package reactions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import app.config.AnalyticsScreen
import app.config3.Config
import components.ActionButton
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * Holds no remembered state; telemetry is only handed to navigateToLogin and the view model is
 * only written when a login control is tapped.
 */
@Composable
internal fun ReactionLoginWarning(
    reactionsViewModel: ReactionsViewModel,
    config: Config,
    telemetry: DataLayerTracker,
    onConfirmation: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeAccessors.colors.surface)
            .padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 26.dp),
            contentAlignment = Alignment.Center
        ) {
            // Each 56dp icon is centred and shifted by -36, 0 or +36 dp, so neighbours overlap by
            // 20dp and the group spans 128dp; later children draw on top.
            Image(
                painter = painterResource(id = R.drawable.ic_omg),
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = (-36).dp)
                    .height(56.dp)
                    .width(56.dp),
                contentDescription = null
            )
            // Null content descriptions mark the icons as decorative for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_celebration),
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(56.dp)
                    .width(56.dp),
                contentDescription = null
            )
            Image(
                painter = painterResource(id = R.drawable.ic_sad),
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = 36.dp)
                    .height(56.dp)
                    .width(56.dp),
                contentDescription = null
            )
        }
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 8.dp),
            text = config.reactionsConfig.exclusive.message.title.ifEmpty {
                stringResource(
                    id = R.string.text_reactions
                )
            },
            style = ThemeAccessors.typography.title40,
            color = ThemeAccessors.colors.accent,
            textAlign = TextAlign.Center
        )
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            text = config.reactionsConfig.exclusive.message.subtitle.ifEmpty {
                stringResource(
                    id = R.string.subtext_reactions
                )
            },
            style = ThemeAccessors.typography.body10,
            color = ThemeAccessors.colors.text.secondary,
            textAlign = TextAlign.Center
        )
        // When showLogin is false the column ends after the subtitle and nothing here writes
        // guestLoginRequired.
        if (config.moreScreenConfig.showLogin) {
            // Tracking runs before onConfirmation and the flag is reset last; the clickable text
            // below repeats these steps and must stay in step.
            ActionButton(
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 16.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                onClick = {
                    navigateToLogin(telemetry)
                    onConfirmation()
                    reactionsViewModel.guestLoginRequired.value = false
                }
            ) {
                Text(text = stringResource(id = R.string.log_in_register))
            }
            // The Row wraps its content and is centred by the Column, so both texts read as one
            // line with only the accented part tappable.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    modifier = Modifier.padding(bottom = 32.dp),
                    text = stringResource(
                        id = R.string.exclusive_login_p1
                    ),
                    style = ThemeAccessors.typography.body10,
                    color = ThemeAccessors.colors.text.secondary,
                    textAlign = TextAlign.Center
                )
                // clickable follows padding in the chain, so the 4dp gap and 32dp bottom margin
                // are outside the tap target.
                Text(
                    modifier = Modifier
                        .padding(start = 4.dp, bottom = 32.dp)
                        .clickable {
                            navigateToLogin(telemetry)
                            onConfirmation()
                            reactionsViewModel.guestLoginRequired.value = false
                        },
                    text = stringResource(
                        id = R.string.exclusive_login_p2
                    ),
                    style = ThemeAccessors.typography.body10b,
                    color = ThemeAccessors.colors.accent,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Sends one event of type LOGIN, category sign-up and name reaction, filed under a hierarchy built
 * from the HOME section with route onboard and an empty second argument.
 */
fun navigateToLogin(
    tracker: DataLayerTracker
) {
    tracker.trackEvent(
        hierarchy = SectionUrlBuilder(AnalyticsScreen.HOME).buildRoute("onboard", ""),
        content = EventBuilder(
            type = AnalyticsScreen.LOGIN,
            category = "sign-up",
            name = "reaction"
        ).build()
    )
}
