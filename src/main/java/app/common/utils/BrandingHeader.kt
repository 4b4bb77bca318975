/*
 * Builds a tappable row from the configuration: a logo when one is set, then a message chosen
 * between the configured text and the app's default string. A tap first reports an analytics event
 * through the data layer tracker and only then hands control to the caller's onClick.
 */
package app.common.utils

import analytics.DataLayerTracker
import analytics.EventBuilder
import analytics.SectionUrlBuilder
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.config.AnalyticsScreen
import app.config3.Config
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R

/**
 * The club's login invitation over content that asks for a signed-in fan: the team logo and the
 * configured login message. A tap is tracked as a sign-up from the content and then calls onClick.
 */
@Composable
fun BrandingHeader(
    brandingOption: Config,
    onClick: () -> Unit,
    dataLayerTracker: DataLayerTracker
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeAccessors.colors.surface)
            .clickable {
                // The hierarchy is the home screen's route with the "onboard" section and no
                // detail. The event is a login-type "sign-up" named "content".
                dataLayerTracker.trackEvent(
                    hierarchy = SectionUrlBuilder(AnalyticsScreen.HOME).buildRoute("onboard", ""),
                    content = EventBuilder(
                        type = AnalyticsScreen.LOGIN,
                        category = "sign-up",
                        name = "content"
                    ).build()
                )
                // Called after trackEvent, so the event is sent before any navigation that onClick
                // may start.
                onClick()
            }
            .padding(ThemeAccessors.spacings.medium),
        horizontalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null or empty teamLogo draws no image, and the row then holds only the message.
        brandingOption.teamLogo?.takeIf { it.isNotEmpty() }?.let { logo ->
            ImageGifLoader(data = logo, modifier = Modifier.size(40.dp), contentScale = ContentScale.Fit)
        }
        // The configured message is used only when hasMessageLogin is true and the text is
        // non-empty. If hasMessageLogin is false, or the message is "", the app's login_message
        // string is shown.
        Text(
            text = brandingOption.loginMessage?.takeIf { brandingOption.hasMessageLogin && it.isNotEmpty() }
                ?: stringResource(R.string.login_message),
            style = ThemeAccessors.typography.body10,
            color = ThemeAccessors.colors.text.primary
        )
    }
}
