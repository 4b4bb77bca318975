/*
 * Holds one composable lambda that renders the exclusive-signup notice as small black button-style
 * text with 4 dp padding on every side.
 */
package app.common.utils

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ThemeHost
import com.weldaria.maker.common.R

object ExclusiveContentWarningSingletons {
    /**
     * String and style resolve only when it is invoked inside composition, so it can fill a
     * content slot.
     */
    val exclusiveContentWarningLambda: @Composable (() -> Unit) = {
        Text(
            text = stringResource(R.string.exclusive_signup),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
            color = Color.Black,
            style = ThemeHost.TypographyLocal.current.button10
        )
    }
}
