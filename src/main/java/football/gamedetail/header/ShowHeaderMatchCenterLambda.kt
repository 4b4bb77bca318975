package football.gamedetail.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the modifier and onChange so ShowTicketsButton can run with no arguments.
 */
class ShowHeaderMatchCenterLambda(
    private val modifier: Modifier,
    private val onChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke () {
        ShowTicketsButton(modifier, onChange)
    }
}
