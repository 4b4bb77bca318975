package app.webview

import android.view.View
import android.widget.FrameLayout
import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel

/**
 * Runs before [view]'s next draw: places [interactionWebView] in the frame the interaction gives
 * relative to [view]'s size, then runs [onComplete] to load it.
 */
internal class InteractionPreDrawListener(
    private val view: View,
    private val interactionModel: InteractionModel,
    private val interactionWebView: InteractionWebView,
    private val onComplete: () -> Unit,
) : Runnable {
    override fun run() {
        val width = view.width
        val height = view.height
        interactionWebView.layoutParams = FrameLayout.LayoutParams(
            (width * interactionModel.relativeWidth).toInt(),
            (height * interactionModel.relativeHeight).toInt(),
        ).apply {
            leftMargin = (width * interactionModel.startOffset).toInt()
            topMargin = (height * interactionModel.topOffset).toInt()
        }
        onComplete()
    }
}
