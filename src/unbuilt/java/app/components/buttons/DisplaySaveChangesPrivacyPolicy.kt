/*
 * Draws a bottom bar with a divider, an optional row for accepting the policies and a full-width
 * action button. When isEnabled is false, the row shows two underlined legal texts that open the
 * terms and privacy callbacks, plus a checkbox whose local state can enable the button. The button
 * is enabled by isEnabled or by the ticked checkbox. Its click runs markOnBoardingSaved, then
 * onClickToHome, then onSavePressed, in that order.
 */
package app.components.buttons

import app.theme.surfaceColor
import app.theme.buttonBackgroundColor
import app.theme.buttonTextColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.utils.underlineMatchedText
import app.theme.ThemeAccessors
import components.ActionButton
import com.weldaria.maker.common.R
import unnamed.PolicyTextColor

@Composable
fun DisplaySaveChangesPrivacyPolicy(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    buttonTextStringResource: String,
    onClickToHome: () -> Unit,
    onSavePressed: () -> Unit,
    markOnBoardingSaved: () -> Unit,
    onClickPrivacyPolicy: () -> Unit,
    onClickTermsConditions: () -> Unit,
) {
    // Holds whether the checkbox is ticked. It lives only while this composable stays in
    // composition and is never reset here, so if isEnabled goes true and then false again, the
    // earlier tick is kept.
    var state by remember { mutableStateOf(false) }
    // The column's weighted children split the height left after the divider. With the policy row
    // shown, row weight 1 and box weight 0.7 give the row about 1/1.7, roughly 59%, and the button
    // box about 41%.
    Column(
        modifier = modifier.fillMaxWidth()
            .background(color = surfaceColor()),
        verticalArrangement = Arrangement.Top,
    ) {
        androidx.compose.material.Divider(
            color = ThemeAccessors.colors.divider
        )
        // The acceptance row appears only while the button cannot be enabled by isEnabled alone.
        if (!isEnabled) {
            Row(
                modifier = Modifier.fillMaxWidth()
                    .weight(1f)
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 2 here has no effect unless the checkbox also takes a weight.
                Column(
                    modifier = Modifier.weight(2f),
                    verticalArrangement = Arrangement.Top
                ) {

                    // Each text is built from two string resources, and the second part is passed
                    // as the part to underline.
                    val acceptTermsText = underlineMatchedText(
                        appContext = LocalContext.current,
                        firstPart = R.string.policy_accept_text_p1_android,
                        secondPart = R.string.policy_accept_text_p2_android,
                    )

                    val acceptPrivacyText = underlineMatchedText(
                        appContext = LocalContext.current,
                        firstPart = R.string.policy_accept_text_p3_android,
                        secondPart = R.string.policy_accept_text_p4_android,
                    )

                    // Only the terms callback opens from this text. The privacy callback is tied
                    // to the next text.
                    Text(
                        text = acceptTermsText,
                        modifier = Modifier.padding(end = 18.dp)
                            .clickable(onClick = onClickTermsConditions),
                        color = PolicyTextColor.current(),
                        style = ThemeAccessors.typography.legalText
                    )

                    Text(
                        text = acceptPrivacyText,
                        modifier = Modifier.padding(end = 18.dp)
                            .clickable(onClick = onClickPrivacyPolicy),
                        color = PolicyTextColor.current(),
                        style = ThemeAccessors.typography.legalText
                    )

                }
                // The handler ignores the value it is given and flips the stored flag. So each
                // change toggles the state, whatever value the checkbox reports.
                PolicyCheckbox.Content(
                    checked = state,
                    onCheckedChange = { state = !state },
                )
            }
        }
        // When isEnabled is true, this box is the only weighted child and takes all the remaining
        // height.
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .weight(if (isEnabled) 1f else 0.7f),
            contentAlignment = Alignment.Center,
        ) {
            // Marking onboarding as saved runs before navigating home and before the save
            // callback.
            ActionButton(
                onClick = {
                    markOnBoardingSaved()
                    onClickToHome()
                    onSavePressed()
                },
                modifier = ButtonSizing.fixedHeightFullWidth(
                    height = 48f,
                    baseModifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
                ),
                enabled = isEnabled || state,
                shape = RoundedCornerShape(
                    size = ThemeAccessors.objectStyle.corners.button()
                ),
                colors =ButtonDefaults.buttonColors(
                    backgroundColor = buttonBackgroundColor(),
                    contentColor = buttonTextColor(),
                    disabledBackgroundColor = ThemeAccessors.colors.buttons().disabledBackground(),
                    disabledContentColor = buttonTextColor(),
                ),
                content = {
                    Text(
                        buttonTextStringResource,
                        color = buttonTextColor(),
                        style = ThemeAccessors.typography.buttonLabel
                    )
                }
            )
        }
    }
}
