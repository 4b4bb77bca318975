package predictions2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import app.config3.Config
import app.theme.ThemeAccessors

/**
 * A predictions notice: icon, title and subtitle, with the "register me" button when the caller
 * gives [onPrimaryButtonClick], and a close button that hides it when [isCloseButtonVisible].
 */
@Composable
fun PredictionsGenericWarning(
    isCloseButtonVisible: Boolean,
    config: Config,
    drawableId: Int,
    title: String,
    subtitle: String,
    onPrimaryButtonClick: (() -> Unit)? = null
) {
    val visible = remember { mutableStateOf(true) }
    if (!visible.value) return
    Column(
        modifier = Modifier.fillMaxWidth().padding(ThemeAccessors.spacings.medium),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(ThemeAccessors.spacings.small)
    ) {
        if (isCloseButtonVisible) {
            IconButton(onClick = { visible.value = false }, modifier = Modifier.align(Alignment.End)) {
                Icon(Icons.Filled.Close, contentDescription = null, tint = ThemeAccessors.colors.text.primary)
            }
        }
        Image(painter = painterResource(drawableId), contentDescription = null)
        Text(title, color = ThemeAccessors.colors.text.primary, style = ThemeAccessors.typography.title50, textAlign = TextAlign.Center)
        Text(subtitle, color = ThemeAccessors.colors.text.secondary, style = ThemeAccessors.typography.body10, textAlign = TextAlign.Center)
        if (onPrimaryButtonClick != null) {
            Button(
                onClick = onPrimaryButtonClick,
                colors = ButtonDefaults.buttonColors(backgroundColor = ThemeAccessors.colors.primaryButton.background),
                content = { PredictionsGenericWarningSingletons.`lambda-1`() }
            )
        }
    }
}
