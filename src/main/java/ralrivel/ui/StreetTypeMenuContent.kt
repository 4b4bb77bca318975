/*
 * Fills a dropdown menu with one entry per street type in streetTypes.data, each showing that
 * type's name. Each entry's click handler comes from PrefillFormAction, which receives the type,
 * onSelect, the current selection and the selectedText and expanded state holders.
 */
package ralrivel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import ralrivel.model.StreetType
import ralrivel.model.StreetTypesList

@Composable
fun ColumnScope.StreetTypeMenuContent(
    streetTypes: StreetTypesList,
    onSelect: (String, String) -> Unit,
    selected: String,
    selectedText: MutableState<String>,
    expanded: MutableState<Boolean>,

    ) {
    streetTypes.data.forEach { streetTypeModel ->
        DropdownMenuItem(
            onClick = remember(streetTypeModel, onSelect, selected) {
                // PrefillFormAction runs during composition, not on click, and its result is the
                // click handler; it is rebuilt only when streetTypeModel, onSelect or selected
                // changes.
                PrefillFormAction(streetTypeModel, onSelect, selected, selectedText, expanded)
            }
        ) {
            StreetTypeMenuItemContent(streetTypeModel)
        }
    }
}

/** One street type of the menu: its name. */
@Composable
private fun StreetTypeMenuItemContent(streetType: StreetType) {
    Text(text = streetType.name)
}
