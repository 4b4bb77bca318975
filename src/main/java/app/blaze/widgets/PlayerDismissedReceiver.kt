/*
 * Forwards a player-dismissed broadcast to the delegate of one moments or story widget, chosen by
 * id, but only when the broadcast's widget id matches that widget's view model. Errors, including
 * a wrong-type cast, are reported to BlazeSDK.globalThrowableCatcher and never rethrown.
 */
package app.blaze.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

// id 0 serves a moments widget, any other value a story widget.
internal class PlayerDismissedReceiver(
    val shimmeringView: ShimmeringView, val id: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (id) {
            0 -> {
                try {
                    // A null intent, another action or a missing widget id ends handling without
                    // any callback.
                    if (intent?.action == "on_widget_player_dismissed_key_broadcast_receiver") {
                        val widgetId =
                            intent.getStringExtra("on_widget_player_dismissed_key_widget_id")
                        widgetId?.let {
                            val widget = shimmeringView as BlazeBaseMomentsWidget
                            // The view model must exist before its widgetId is compared. The
                            // delegate and its onWidgetPlayerDismissed callback are both optional,
                            // and either being null skips the call.
                            if (widget.viewModelOrNull != null && widget.viewModel.widgetId == widgetId) {
                                widget.viewModel.delegate?.onWidgetPlayerDismissed?.invoke(widget.viewModel.widgetId)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
            else -> {
                try {
                    if (intent?.action == "on_widget_player_dismissed_key_broadcast_receiver") {
                        val widgetId =
                            intent.getStringExtra("on_widget_player_dismissed_key_widget_id")
                        widgetId?.let {
                            // Same steps as the moments branch with a BlazeBaseStoryWidget cast,
                            // so the two branches must be kept in step.
                            val widget = shimmeringView as BlazeBaseStoryWidget
                            if (widget.viewModelOrNull != null && widget.viewModel.widgetId == widgetId) {
                                widget.viewModel.delegate?.onWidgetPlayerDismissed?.invoke(widget.viewModel.widgetId)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
        }
    }
}
