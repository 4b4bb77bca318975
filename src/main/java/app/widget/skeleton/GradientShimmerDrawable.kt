/*
 * Paints a horizontal linear gradient over the drawable's bounds and slides it from fully left of
 * the bounds to fully right as a ValueAnimator advances. updateShader builds the gradient from
 * config, and restartAnimator replaces the animator with one sized by config. Each animator update
 * stores progress and invalidates, so draw recomputes the translation. onBoundsChange keeps a
 * private copy of the bounds for draw, then rebuilds the shader and calls resume. Every entry
 * point catches any Throwable and passes it to BlazeSDK.globalThrowableCatcher instead of
 * throwing.
 */
package app.widget.skeleton

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import com.ixsafen.blazesdk.BlazeSDK
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.math.tan

internal class GradientShimmerDrawable : Drawable() {

    private companion object {
        const val UNSET = 0
    }

    /**
     * Public, so callers can start or stop it. restartAnimator replaces it and resume restarts it,
     * but nothing in this class starts an animator that was never started.
     */
    var animator: ValueAnimator? = null
    private val paint = Paint()
    private val bounds = Rect()
    private val matrix = Matrix()
    /**
     * Starts at -1, meaning no update has arrived yet; draw then reads the animator's current
     * value, or uses 0 when there is none.
     */
    var progress = -1f

    var config: WidgetAnimationConfig? = null

    /**
     * Reapplies the matrix from the last draw to the current shader before requesting a redraw;
     * the new translation itself is computed in draw.
     */
    private val resumeAnimation =
        ValueAnimator.AnimatorUpdateListener { animation ->
            try {
                progress = animation.animatedValue as Float
                paint.shader.setLocalMatrix(matrix)
                invalidateSelf()
            } catch (t:Throwable){
                BlazeSDK.globalThrowableCatcher.invoke(t, null)
            }
        }

    init {
        paint.isAntiAlias = true
    }

    /**
     * Alpha and color filters are ignored, so the paint keeps its defaults.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(filter: ColorFilter?) {}

    /**
     * A null config yields OPAQUE, as does a config with both enabled and running false.
     */
    override fun getOpacity(): Int = when (config?.run { enabled || running }) {
        true -> PixelFormat.TRANSLUCENT
        else -> PixelFormat.OPAQUE
    }

    override fun onBoundsChange(bounds: Rect) {
        try {
            super.onBoundsChange(bounds)
            // Copied so that draw uses the bounds last delivered here.
            this.bounds.set(bounds)
            updateShader()
            resume()
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    fun updateShader() {
        try {
        val bounds = getBounds()
        val boundsWidth = bounds.width()
        val boundsHeight = bounds.height()

        val config = config
        // A zero width or height, or a null config, leaves the previous shader on the paint.
        if (boundsWidth != UNSET && boundsHeight != UNSET && config != null) {
            // Example: bounds of 200 by 100 with scaleFrom 1.5 and scaleTo 1 give a shader size of
            // 300 by 100. Only the width reaches the linear gradient.
            val shaderWidth = (boundsWidth * config.scaleFrom).roundToInt()
            val shaderHeight = (boundsHeight * config.scaleTo).roundToInt()

            // The shape is always 0 (linear) while a config is set; 1 selects the radial gradient.
            val shape: Int? = if (this.config != null) 0 else null
            val shader: Shader = when (shape) {
                1 -> {
                    val x = shaderWidth / 2f
                    val y = shaderHeight / 2f
                    val extent = max(shaderWidth, shaderHeight)
                    val radius = (extent / sqrt(2.0)).toFloat()
                    RadialGradient(
                        x,
                        y,
                        radius,
                        config.colors ?: IntArray(0),
                        config.positions,
                        Shader.TileMode.CLAMP
                    )
                }
                else ->
                    LinearGradient(
                        0F,
                        0F,
                        shaderWidth.toFloat(),
                        0F,
                        config.colors ?: IntArray(0),
                        config.positions ?: FloatArray(0),
                        Shader.TileMode.CLAMP
                    )
            }
            // A new shader starts with no local matrix until the next draw or animator update sets
            // one.
            paint.shader = shader
        }
    } catch (t: Throwable) {
        BlazeSDK.globalThrowableCatcher.invoke(t, null)
    }
    }

    fun restartAnimator() {
        try {
        val config = config

        if (config != null) {
            // Captured before cancel ends the old animator, because the new animator is started
            // only if the old one had been started.
            val wasAnimating = animator?.isStarted ?: false

            animator?.cancel()
            animator?.removeAllUpdateListeners()

            // The range runs from 0 to 1 + fade/duration, so progress advances by 1 per
            // durationMillis. For example, duration 1000 and fade 500 give 0 to 1.5 over 1500 ms,
            // which carries the band past the right edge for the fade time.
            animator = ValueAnimator.ofFloat(0F, 1F + config.run { fadeDurationMillis.toFloat() / durationMillis }).apply {
                interpolator = LinearInterpolator()
                repeatMode = config.repeatMode
                startDelay = 0
                repeatCount = config.repeatCount
                duration = config.run { durationMillis + fadeDurationMillis }

                // The same listener instance is reused across animators; removeAllUpdateListeners
                // above detaches it from the old one.
                addUpdateListener(resumeAnimation)

                if (wasAnimating) {
                    start()
                }
            }
        }
    } catch (t: Throwable) {
        BlazeSDK.globalThrowableCatcher.invoke(t, null)
    }
    }

    override fun draw(canvas: Canvas) {
        try {
            val bounds = bounds
            if (config == null) return
            // Nothing is drawn until updateShader has set a shader.
            val shader = paint.shader ?: return

            // The tilt angle is fixed at 0 degrees.
            val tilt = tan(Math.toRadians(0.0)).toFloat()
            // With zero tilt, these reduce to the plain height and width.
            val parallelogramHeight = bounds.height() + bounds.width() * tilt
            val parallelogramWidth = bounds.width() + tilt * bounds.height()
            val p = if (progress < 0f) animator?.animatedValue as? Float ?: 0f else progress

            // The direction is always 0 (left to right) while a config is set;
            // 1 is top to bottom, 2 right to left and 3 bottom to top.
            val direction: Int? = if (config != null) 0 else null
            val translateX: Float
            val translateY: Float
            when (direction) {
                2 -> {
                    translateX = offset(parallelogramWidth, -parallelogramWidth, p)
                    translateY = 0f
                }
                1 -> {
                    translateX = 0f
                    translateY = offset(-parallelogramHeight, parallelogramHeight, p)
                }
                3 -> {
                    translateX = 0f
                    translateY = offset(parallelogramHeight, -parallelogramHeight, p)
                }
                else -> {
                    // Example: width 200 and p 0.25 give -200 + 400 × 0.25 = -100, so the gradient
                    // starts 100 px left of the bounds. At p 0 it sits one full width to the left,
                    // and at p 1 one full width to the right.
                    translateX = offset(-parallelogramWidth, parallelogramWidth, p)
                    translateY = 0f
                }
            }

            matrix.reset()
            // A rotation of 0 degrees about the centre leaves only the translation in effect.
            matrix.setRotate(0f, bounds.width().toFloat() / 2, bounds.height().toFloat() / 2)
            matrix.preTranslate(translateX, translateY)
            shader.setLocalMatrix(matrix)

            canvas.drawRect(bounds, paint)
        } catch (t: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(t, null)
        }
    }

    /**
     * Linear interpolation; a percent above 1, which the animator reaches, extrapolates beyond
     * end.
     */
    private fun offset(start: Float, end: Float, percent: Float): Float = start + (end - start) * percent

    fun resume() {
        try {
        val animator = animator
        // Acts only on an animator that is already started, and only when config is visible and a
        // callback is attached.
        if (animator != null && animator.isStarted && config?.visible == true && callback != null) {
            animator.start()
        }
    } catch (t: Throwable) {
        BlazeSDK.globalThrowableCatcher.invoke(t, null)
    }
    }
}
