/*
 * Marks one key of a snapshot state map as selected.
 */
package app.ui.generic

import androidx.compose.runtime.snapshots.SnapshotStateMap

class SelectionToggle(
    private val selectionMap: SnapshotStateMap<String, Boolean>
) : (String) -> Unit {
    override fun invoke(selectedKey: String) {
        // Existing entries are set to false first, so only the selected key can end up true.
        selectionMap.entries.forEach { selectionMap[it.key] = false }
        // An existing key now reads false and a missing key reads null, so the selected key
        // becomes true either way.
        selectionMap[selectedKey] = selectionMap[selectedKey] != true
    }
}
