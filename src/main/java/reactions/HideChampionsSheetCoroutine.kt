/*
 * Suspending callable that hides the given modal bottom sheet.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState

class HideChampionsSheetCoroutine (
    val sheetState: ModalBottomSheetState
) {
    suspend operator fun invoke() { sheetState.hide() }
}
