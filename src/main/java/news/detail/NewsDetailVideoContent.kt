/*
 * Shows the animated reactions selector, with height 10, for the reaction type currently selected
 * in the reactions view model.
 */
package news.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import reactions.ReactionsSelector
import reactions.ReactionsViewModel

@Composable
fun NewsDetailVideoContent(detailViewModel: ReactionsViewModel) {
    ReactionsSelector(
        height = 10,
        alignment = Modifier,
        isAnimated = true,
        reactionState = detailViewModel.getSelectedType()
    )
}
