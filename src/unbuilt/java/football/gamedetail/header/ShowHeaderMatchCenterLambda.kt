package football.gamedetail.header

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds the modifier and onChange so showTicketsButton can run with no arguments.
 */
class ShowHeaderMatchCenterLambda(
    private val modifier: Modifier,
    private val onChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke () {
        showTicketsButton(modifier, onChange)
    }
}
