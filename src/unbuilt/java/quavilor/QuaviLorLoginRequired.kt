/*
 * Renders a centered prompt asking the user to log in or register: an icon, a caller-supplied
 * title and subtitle, a full-width button and a two-part line of text below it. The button and the
 * bold second half of that line both call the same onLoginRegisterClick callback, so either tap
 * leads to the same action. The function holds no state of its own. The title and subtitle come
 * from the caller, while the button label and both parts of the line come from string resources.
 */
package quavilor

import app.theme.primaryTextColor
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.buttons.ButtonSizing
import app.theme.ThemeAccessors
import com.weldaria.maker.common.R
import components.ActionButton
import faqs.FaqAccessors

@Composable
fun QuaviLorLoginRequired(
    onLoginRegisterClick: () -> Unit,
    title: String,
    subtitle: String
) {
    // The Box fills the width, with 24dp insets on the sides and bottom and a larger 48dp inset at
    // the top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 48.dp, end = 24.dp, bottom = 24.dp)
    ) {
        // Children are stacked with a fixed 16dp gap and centered horizontally.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.figma_ic_award),
                contentDescription = ""
            )

            Text(
                text = title,
                style = ThemeAccessors.typography.h6,
                color = primaryTextColor()
            )

            Text(
                text = subtitle,
                style = ThemeAccessors.typography.body2,
                color = FaqAccessors.bodyTextColor(),
            )

            // The button has a fixed 48dp height, spans the full width and takes extra padding
            // through ButtonSizing. Its label is kept to one line.
            ActionButton(
                onClick = onLoginRegisterClick,
                modifier = ButtonSizing.fixedHeightFullWidth(48.dp, Modifier.padding(horizontal = 24.dp, vertical = 16.dp)),
                content = {

                    Text(
                        text = stringResource(id = R.string.log_in_register),
                        style = ThemeAccessors.typography.button,
                        maxLines = 1
                    )
                }
            )
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = stringResource(R.string.exclusive_login_p1),
                    style = ThemeAccessors.typography.subtitle1,
                    color = FaqAccessors.bodyTextColor(),
                    textAlign = TextAlign.Center,
                )

                // Only this bold second part is tappable, sitting 4dp after the first part.
                Text(
                    modifier = Modifier.padding(start = 4.dp).clickable(onClick = onLoginRegisterClick),
                    text = stringResource(R.string.exclusive_login_p2),
                    style = ThemeAccessors.typography.subtitle1,
                    color = FaqAccessors.bodyTextColor(),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                )
            }


        }
    }
}
