/*
 * A tap action that records a sad reaction and then closes the bottom sheet.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.repositories.ReactionsRepository

internal class SadClickHandler(
    private val viewModel: ReactionsViewModel,
    private val reaction: ReactionsRepository.ContentFilter,
    private val reactionId: String,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        viewModel.clickReaction(reaction, reactionId, "sad")
        // The suspending hide runs in a launched coroutine, started only after clickReaction has
        // returned.
        scope.launch { HideSheetAfterSad(sheetState) }
    }
}
