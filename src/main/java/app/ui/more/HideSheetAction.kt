/*
 * Hides a modal bottom sheet; hide() suspends while the sheet animates, so it is launched in the
 * given scope.
 */
package app.ui.more

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAction(
    private val sheetState: ModalBottomSheetState,
    private val scope: CoroutineScope
): Function0<Unit>{
    override fun invoke() {
        scope.launch {
            sheetState.hide()
        }
    }
}
