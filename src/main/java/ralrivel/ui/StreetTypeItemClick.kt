/*
 * A click callback that passes the item's id to onSelect and then sets menuState to false, the
 * same steps as CountryItemClick.
 */
package ralrivel.ui

import androidx.compose.runtime.MutableState
import ralrivel.model.RalriVel

class StreetTypeItemClick(
    private val onSelect: (String) -> Unit,
    private val item: RalriVel,
    private val menuState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        onSelect(item.id)
        menuState.value = false
    }
}
