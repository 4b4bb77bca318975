package news.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay
import reactions.ReactionsViewModel

// Clears the posted-reaction flag two seconds after it was set.
@Composable
fun AutoHideErrorEffect(detailViewModel: ReactionsViewModel) {
    // Keyed on the flag, so each new posting restarts the two-second wait. The relaunch that
    // follows the reset to false returns at once.
    LaunchedEffect(detailViewModel.getReactionPosted()) {
        if (detailViewModel.getReactionPosted()) {
            delay(2_000)
            detailViewModel.reactionPosted.value = false
        }
    }
}
