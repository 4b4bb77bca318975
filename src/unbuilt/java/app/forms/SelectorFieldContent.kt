/*
 * Draws a read-only outlined field that shows the current selection inside an exposed dropdown
 * box, with a menu of the given options below it. The caller's expanded state is shared by the
 * trailing label, the menu's visibility, the dismiss callback and every item's click handler. The
 * same selections, onChange, index, enabled and style values are passed into both the field's
 * change handler and each item's click handler.
 */
package app.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.weldaria.styles.ui.theme.Theme
import app.components.buttons.ButtonSizing
import app.forms.model.FormConfiguration
import app.forms.model.FormOption
import app.forms.questions.FormQuestionType
import app.page.Preset
import app.theme.ThemeAccessors

@Composable
fun ExposedDropdownMenuBoxScope.SelectorFieldContent(
    selections: SnapshotStateMap<String, String>,
    defaultValue: String,
    focusRequester: MutableState<FocusRequester>,
    onChange: (
        index: Int,
        key: String,
        value: String,
        type: FormQuestionType,
        item: FormConfiguration,
        enabled: Boolean,
        style: Preset
    ) -> Unit,
    index: Int,
    enabled: Boolean,
    style: Preset,
    expanded: MutableState<Boolean>,
    options: List<FormOption>,
    item: FormConfiguration,
) {
    // Shows the map's first value in iteration order, or defaultValue when the map is empty.
    val selectedText = selections.values.firstOrNull() ?: defaultValue
    // Throws if any of these four theme colours is null.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = Theme.colors.fieldText!!,
        backgroundColor = Theme.colors.fieldBackground!!,
        focusedBorderColor = Theme.colors.fieldFocusedBorder!!,
        unfocusedBorderColor = Theme.colors.fieldUnfocusedBorder!!
    )
    // readOnly blocks typing, so the text changes only when selections changes.
    OutlinedTextField(
        value = selectedText,
        onValueChange = SelectorValueChange(onChange, index, enabled, style),
        modifier = ButtonSizing.fixedHeightFullWidth(
            52,
            Modifier
                .focusRequester(focusRequester.value)
        ),
        readOnly = true,
        textStyle = ThemeAccessors.typography().fieldText,
        shape = RoundedCornerShape(ThemeAccessors.dimensions().corners.fieldRadius()),
        colors = colors,
        trailingIcon = {
            SelectorLabelContent(expanded)
        }
    )

    // remember has no key, so the dismiss callback keeps the first expanded state it was built
    // with.
    ExposedDropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { ExpandToggle(expanded) },
        modifier = Modifier.background(ThemeAccessors.palette().dropdown().background()),
    ) {
        // Adds one item per option, in list order; an empty list gives an empty menu.
        options.forEach { entry ->
            DropdownMenuItem(
                onClick = DropdownItemContent(
                    selections,
                    entry,
                    onChange,
                    index,
                    item,
                    enabled,
                    style,
                    expanded
                )
            ) {
                // Item label comes from the option itself.
                DropdownItemLabel(entry)
            }
        }
    }
}
