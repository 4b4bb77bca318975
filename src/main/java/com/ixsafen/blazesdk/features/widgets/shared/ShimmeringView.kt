package com.ixsafen.blazesdk.features.widgets.shared

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import app.widget.skeleton.GradientShimmerDrawable
import app.widget.skeleton.WidgetAnimationConfig
import com.ixsafen.blazesdk.BlazeSDK

/**
 * Base of the SDK's widgets: a frame that draws a light band sliding over its content while the
 * widget shows its loading placeholders.
 */
abstract class ShimmeringView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val shimmerDrawable = GradientShimmerDrawable()

    /** True while the band is drawn over the content. */
    internal var isShimmering = false
        private set

    init {
        setWillNotDraw(false)
        shimmerDrawable.callback = this
        shimmerDrawable.config = WidgetAnimationConfig().apply {
            // Transparent at both ends, the light shadow color in the middle of the band.
            colors[0] = 0
            colors[1] = dropletShadowColor
            colors[2] = dropletShadowColor
            colors[3] = 0
            positions[0] = 0.25f
            positions[1] = 0.4995f
            positions[2] = 0.5005f
            positions[3] = 0.75f
        }
        shimmerDrawable.restartAnimator()
    }

    /** Starts drawing the sliding band over the content. */
    internal fun showShimmer() {
        try {
            isShimmering = true
            shimmerDrawable.animator?.takeUnless { it.isStarted }?.start()
            invalidate()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    /** Stops the band; the content is drawn as it is. */
    internal fun hideShimmer() {
        try {
            isShimmering = false
            shimmerDrawable.animator?.cancel()
            invalidate()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher(t, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shimmerDrawable.setBounds(0, 0, w, h)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isShimmering) {
            shimmerDrawable.draw(canvas)
        }
    }

    override fun verifyDrawable(who: Drawable): Boolean =
        super.verifyDrawable(who) || who === shimmerDrawable

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShimmering) {
            shimmerDrawable.animator?.takeUnless { it.isStarted }?.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shimmerDrawable.animator?.cancel()
    }
}
