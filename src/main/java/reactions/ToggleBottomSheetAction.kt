package reactions

import androidx.compose.material.ModalBottomSheetState

internal suspend fun ToggleBottomSheetAction(viewModel: ReactionsViewModel, sheetState: ModalBottomSheetState) {
    // Leave the sheet untouched while the user still has to log in
    if (viewModel.isNeededUserLogin()) return

    // show and hide suspend until their animation finishes or is cancelled.
    if (sheetState.isVisible)
        sheetState.hide()
    else
        sheetState.show()
}
