/*
 * Builds the entries of a dropdown menu for one RalriVel item. The first entry is always added and
 * reports the item's id through onCountrySelect. The second entry is added only while
 * viewModel.hasAccess is true, and it reports the id through onStreetSelect. Both entries set
 * menuState to false after their callback runs.
 */
package ralrivel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ralrivel.model.RalriVel

class DropdownMenuContent(
    private val onCountrySelect: (String) -> Unit,
    private val item: RalriVel,
    private val viewModel: RalriVelViewModel,
    private val onStreetSelect: (String) -> Unit,
    private val menuState: MutableState<Boolean>
) {
    /**
     * This is declared as an extension on ColumnScope, so it can only be called from inside
     * column-scoped content such as a menu body.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Add the first option
        DropdownMenuItem(
            onClick = CountryItemClick(onCountrySelect, item, menuState),
            content = RalriVelElementComposables.editTitleLambda
        )

        // Add the second option
        if (viewModel.hasAccess.value) {
            DropdownMenuItem(
                onClick = StreetTypeItemClick(onStreetSelect, item, menuState),
                content = RalriVelElementComposables.editSubscriberDataLambda
            )
        }
    }
}
