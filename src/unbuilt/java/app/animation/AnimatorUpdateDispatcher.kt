/*
 * Animator update listener that routes each frame to one of three views, chosen by the kind given
 * at construction.
 */
package app.animation

import android.animation.ValueAnimator
import android.view.View
import com.ixsafen.blazesdk.features.moments.ui.BlazeDefaultTimeBar
import com.melmetix.engagementsdk.widget.view.CheerMeterView
import com.melmetix.engagementsdk.widget.view.components.PointView

internal class AnimatorUpdateDispatcher(
    private val animatorUpdateView: View,
    private val animatorUpdateKind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (animatorUpdateKind) {
            // Kind 0 copies the animated Float into the time bar and invalidates it so it redraws
            // with the new value. Kind 1 and every other kind hand the frame to static helpers on
            // the view classes.
            0 -> {
                val timeBar = animatorUpdateView as BlazeDefaultTimeBar
                timeBar.animationValue =
                    animation.animatedValue as Float
                timeBar.invalidate()
            }

            1 -> CheerMeterView.b(animation, animatorUpdateView)

            else ->
                PointView.a(
                    animatorUpdateView as PointView,
                    animation,
                )
        }
    }
}
