/*
 * Keeps a player, a modifier, and changed and default bits, so that a later call with a composer
 * runs FaqViewModel.playerRowD again.
 */
package app.ui.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import players.PlayerItem

/** Restart lambda that recomposes [FaqViewModel.playerRowD] with the captured arguments. */
class PlayerRowDContent(
    private val player: PlayerItem,
    private val modifier: Modifier,
    private val changedBits: Int,
    private val defaultBits: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 1 is set on the changed flags before updateChangedFlags, defaultBits is passed
        // through unchanged, and p2 is ignored.
        FaqViewModel.playerRowD(player, modifier, p1, updateChangedFlags(changedBits or 1), defaultBits)
    }
}
