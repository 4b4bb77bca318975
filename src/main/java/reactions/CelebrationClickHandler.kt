/*
 * A reusable tap action that records a celebration reaction and then closes the bottom sheet.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.repositories.ReactionsRepository

internal class CelebrationClickHandler(
    private val viewModel: ReactionsViewModel,
    private val reaction: ReactionsRepository.ContentFilter,
    private val reactionId: String,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        viewModel.clickReaction(reaction, reactionId, "celebration")
        // hide suspends, so it runs in a launched coroutine; the reaction call always happens
        // before closing starts.
        scope.launch { HideSheetAfterCelebration(sheetState) }
    }
}
