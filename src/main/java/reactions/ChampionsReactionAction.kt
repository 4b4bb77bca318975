/*
 * Click handler object: calling it first records a "champions" reaction for the given content
 * through the view model, then launches a coroutine in the supplied scope that hides the bottom
 * sheet.
 */
package reactions

import androidx.compose.material.ModalBottomSheetState
import app.repositories.ReactionsRepository.ContentFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChampionsReactionAction (
    val viewModel: ReactionsViewModel,
    val contentType: ContentFilter,
    val contentId: String,
    val scope: CoroutineScope,
    val sheetState: ModalBottomSheetState
) : () -> Unit {
    override operator fun invoke() {
        viewModel.clickReaction(contentType, contentId, "champions")
        scope.launch { HideChampionsSheetCoroutine(sheetState).invoke() }
    }
}
