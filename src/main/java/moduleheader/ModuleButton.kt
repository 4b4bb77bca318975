package moduleheader

import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.navigation.ButtonType
import app.page.ButtonAction
import app.page.ButtonLink
import app.theme.ThemeAccessors
import app.theme.moduleheader.ModuleHeaderColorLocal
import components.ActionButton

/**
 * A module header's button: its label in the header colours of its type (primary, secondary,
 * neutral); a tap hands its target to [onButtonAction]. Nothing is drawn without a model.
 */
@Composable
fun ModuleButton(
    model: ButtonLink?,
    onButtonAction: (ButtonAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    model ?: return
    val colors = ModuleHeaderColorLocal.current
    val (background, text) = when (model.type) {
        ButtonType.SECONDARY.getKey() -> colors.secondaryButtonBackground to colors.secondaryButtonText
        ButtonType.NEUTRAL.getKey() -> colors.neutralButtonBackground to colors.neutralButtonText
        else -> colors.primaryButtonBackground to colors.primaryButtonText
    }
    ActionButton(
        onClick = { onButtonAction(model.target) },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = background, contentColor = text),
    ) {
        Text(
            text = model.name,
            color = text,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = ThemeAccessors.typography.button10,
        )
    }
}
