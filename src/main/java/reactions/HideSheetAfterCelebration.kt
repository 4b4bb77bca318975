/*
 * Suspends while the modal sheet animates closed; callable only from coroutines.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState

internal suspend fun HideSheetAfterCelebration(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
