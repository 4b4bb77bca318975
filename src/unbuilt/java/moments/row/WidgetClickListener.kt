/*
 * Chooses its behaviour by type and casts first and second to the objects that branch needs, so a
 * wrong pairing throws ClassCastException on click.
 */
package moments.row

import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.melmetix.engagementsdk.chat.ChatView

/**
 * Shared click listener: type 0 handles a tap on a moment row item,
 * any other type forwards the click to [ChatView].
 */
class WidgetClickListener(
    private val type: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = first as MomentsViewHolder
                val displayedMoment = second as MomentsModel
                // For type 0, this plays the click animation and then opens the moment through the
                // holder's click handler, matching the listener set in the row adapter's bind.
                view.startAnimation(
                    AnimationUtils.loadAnimation(
                        view.context,
                        R.anim.blaze_anim_click,
                    ),
                )
                holder.onWidgetClicked.invoke(displayedMoment)
            }
            else -> ChatView.i(first as AlertDialog, second as ChatView, view)
        }
    }
}
