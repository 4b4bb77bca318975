/*
 * Draws a top app bar with the given title and a clickable skip text at its end, then a divider
 * under it. Its colours come from the top-bar composition local, and its skip styling comes from
 * the theme accessors.
 */
package app.events

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ThemeAccessors
import app.theme.ThemeHost
import com.weldaria.maker.common.R
import theme.colors.topbar.LocalTopBarColor

@Composable
internal fun TopBarContent(title: String, onSkipClick: () -> Unit) {
    // The composition-local colours are force-unwrapped here and in the title, so textColor,
    // backgroundColor and borderBottomColor must all be non-null in the provided value.
    val colors = LocalTopBarColor.current
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        TopAppBar(
            title = {
                Text(
                    text = title,
                    color = LocalTopBarColor.current.textColor!!,
                    style = ThemeHost.TypographyLocal.current.title40
                )
            },
            actions = {
                Text(
                    text = stringResource(id = R.string.skip),
                    style = ThemeAccessors.typography.button10,
                    color = ThemeAccessors.colors.accent,
                    modifier = Modifier
                        .padding(
                            end = ThemeAccessors.spacings.medium
                        )
                        .clickable {
                            // The click only forwards to the caller, because this composable keeps
                            // no state of its own.
                            onSkipClick()
                        }
                )
            },
            backgroundColor = colors.backgroundColor!!
        )

        // The divider sits below the bar inside the Column and acts as its bottom border.
        Divider(
            color = colors.borderBottomColor!!
        )
    }
}
