/*
 * Flips a moment's liked state when its like button is tapped and updates the icon and count on
 * screen at once, before the change is reported. The report goes to the view model of the holder's
 * MomentsPlayerFragment. A failure inside that call goes to the SDK's global throwable catcher, so
 * it does not escape the click.
 */
package moments

import android.view.View
import android.widget.ImageView
import app.view.util.animateClick
import app.view.util.applyImageStates
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.theme.player.IPlayerItemButtonTheme
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

internal class LikeClickListener(
    private val moment: MomentsModel,
    private val likeIcon: ImageView,
    private val likeTheme: IPlayerItemButtonTheme?,
    private val holder: MomentViewHolder,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val m = moment
        val icon = likeIcon
        val h = holder

        view.animateClick()
        m.isLiked = !m.isLiked
        // The count follows the new state: liking adds one and unliking takes one away, so 5
        // becomes 6 and then 5 again.
        m.likesCount += if (m.isLiked) 1 else -1

        with(icon) {
            isSelected = m.isLiked
            applyImageStates(likeTheme?.image)
            h.binding.blazeMomentsLikesCount.apply {
                text = m.likesCount.toString()
                visibility = when {
                    // A count of zero hides the number but keeps its space, because INVISIBLE is
                    // used rather than GONE.
                    m.likesCount > 0 -> View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
        }

        (h.listener as MomentsPlayerFragment).apply {
            // The on-screen state is already updated when this runs, so a failed report leaves the
            // UI showing the toggle.
            try {
                viewModel.onLikeToggled(m)
            } catch (e: Throwable) {
                BlazeSDK.globalThrowableCatcher(e, null)
            }
        }
    }
}
