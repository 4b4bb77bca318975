/*
 * On a click, starts the click animation on the tapped view and, without waiting for it, hands
 * this listener's moment to the holder's click callback.
 */
package app.moments3

import android.view.View
import android.view.animation.AnimationUtils
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel

internal class MomentClickListener(
    private val viewHolder: MomentViewHolder,
    private val moment: MomentsModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        val transform = AnimationUtils.loadAnimation(view.context, R.anim.blaze_anim_click)
        view.startAnimation(transform)
        viewHolder.onWidgetClicked.invoke(moment)
    }

}
