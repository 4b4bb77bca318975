/*
 * Holds one RowScope composable lambda showing the localized edit-subscriber-data label in
 * secondary text color with body10 style. Because of the RowScope receiver, callers invoke it from
 * inside a Row's content.
 */
package ralrivel.ui

import app.theme.secondaryTextColor
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.weldaria.maker.common.R
import app.theme.ThemeAccessors

object EditSubscriberDataLambda {
    val instance: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.dp_edit_subscriber_data),
                color = secondaryTextColor(),
                style = ThemeAccessors.typography.body10
            )
        }
}
