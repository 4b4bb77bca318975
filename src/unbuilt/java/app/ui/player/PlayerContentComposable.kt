/*
 * Keeps one player and its changed-flag bits so that a later call with a composer runs
 * FaqViewModel.playerContent again.
 */
package app.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import players.PlayerItem

/** Restart lambda that recomposes [FaqViewModel.playerContent] with the captured arguments. */
class PlayerContentComposable(
    private val player: PlayerItem,
    private val changedBits: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 1 is set on the stored flags before updateChangedFlags, and the incoming p2 is
        // ignored.
        FaqViewModel.playerContent(player, p1, updateChangedFlags(changedBits or 1))
    }
}
