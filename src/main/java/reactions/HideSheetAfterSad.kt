/*
 * Suspends while the modal sheet animates closed; call it from a coroutine.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState

internal suspend fun HideSheetAfterSad(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
