/*
 * Draws the onboarding header: a top app bar with the current title and a tappable skip label,
 * then a thin divider beneath it. The title comes from titleState, so writing a new value there
 * retitles the bar on recomposition, and each tap on the label calls onSkip.
 */
package onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldaria.maker.common.R
import com.weldaria.styles.ui.theme.Theme
import app.theme.ThemeAccessors
import theme.colors.topbar.LocalTopBarColor

@Composable
fun OnboardingContent(titleState: MutableState<String>, onSkip: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        // Bar, title and divider colors all come from LocalTopBarColor; textColor, backgroundColor
        // and borderBottomColor must be non-null there, or composition throws.
        TopAppBar(
            title = {
                Text(
                    text = titleState.value, style = Theme.typography.title40,
                    color = LocalTopBarColor.current.textColor!!,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            actions = {
                Text(
                    text = stringResource(id = R.string.skip),
                    color = ThemeAccessors.colors.accent,
                    style = ThemeAccessors.typography.button10,
                    modifier = Modifier
                        .padding(end = ThemeAccessors.spacings.size60)
                        .clickable { onSkip.invoke() }
                )
            },
            backgroundColor = LocalTopBarColor.current.backgroundColor!!,
            contentColor = LocalTopBarColor.current.textColor!!,
            elevation = 2.dp,

            )
        Divider(color = LocalTopBarColor.current.borderBottomColor!!, thickness = 1.dp)
    }
}
