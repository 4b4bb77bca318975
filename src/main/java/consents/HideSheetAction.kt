/*
 * A click callback that hides the bottom sheet in a launched coroutine, because hide() suspends
 * while the sheet animates.
 */
package consents

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideSheetAction(
  private val sheetState : ModalBottomSheetState,
  private val scope : CoroutineScope,
) : () -> Unit {
  override fun invoke() {
    scope.launch { sheetState.hide() }
  }
}
