/*
 * Reacts to call-to-action broadcasts for one moments or story widget. It reads a CtaModel and a
 * target widget id from the intent and ignores broadcasts meant for another widget. It then lets
 * the widget's delegate claim the action, and otherwise opens a deep link or an in-SDK web page.
 * The same class serves both widget kinds, and id chooses which widget type shimmeringView is cast
 * to. Every failure inside onReceive, including a failed cast when id does not match the widget's
 * real type, goes to BlazeSDK.globalThrowableCatcher instead of escaping the receiver.
 */
package app.blaze.widgets

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import app.stories.model.CtaModel
import app.widget2.CtaArgs
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.core.web.BlazeWebViewActivity
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView

// id 0 serves a moments widget, any other value a story widget.
internal class CtaBroadcastReceiver(
    val shimmeringView: ShimmeringView, val id: Int
) : BroadcastReceiver() {

    /**
     * Both branches run the same steps and differ only in the widget class the view is cast to, so
     * a change to one branch has to be made in the other as well.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (id) {
            0 -> {
                try {
                    // Any other action, or a null intent, falls through and does nothing.
                    if (intent?.action == "on_trigger_cta_key_broadcast_receiver") {
                        // Above TIRAMISU the typed getParcelableExtra is used. Otherwise the
                        // deprecated untyped call is cast with as?, so an extra of another type
                        // gives null and the broadcast is dropped.
                        val ctaModel =
                            (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                                intent.getParcelableExtra("on_trigger_cta_key_cta_model", CtaModel::class.java)
                            else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra<Parcelable>("on_trigger_cta_key_cta_model") as? CtaModel
                            })
                        ctaModel?.let {
                            val url = it.url
                            val type = it.type
                            // A missing widget id ends handling silently, as does a missing CTA
                            // model above.
                            val widgetId =
                                intent.getStringExtra("on_trigger_cta_key_widget_id")
                            widgetId?.let {
                                val widget = shimmeringView as BlazeBaseMomentsWidget
                                // viewModelOrNull is checked before viewModel is read, so a widget
                                // whose view model is not set yet ignores the broadcast. The id
                                // comparison means only the receiver whose widget matches acts
                                // when several are registered.
                                if (widget.viewModelOrNull != null && widget.viewModel.widgetId == widgetId) {
                                    val onTriggerCta = widget.viewModel.delegate?.onTriggerCTA
                                    // A delegate returning true has handled the CTA itself.
                                    if (onTriggerCta != null && onTriggerCta(widgetId, type?.typeName.orEmpty(), url)) {
                                        return
                                    }
                                    when (type) {
                                        CtaTypeModel.DEEPLINK -> {
                                            // FLAG_ACTIVITY_NEW_TASK is required because the
                                            // context given to a receiver need not be an Activity.
                                            // With a null context nothing is started.
                                            val intent =
                                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context?.startActivity(intent)
                                        }
                                        CtaTypeModel.WEB -> {
                                            // The web page gets the CTA text and url through
                                            // CtaArgs under the "BlazeWebViewArgs" extra.
                                            val webArgs = CtaArgs(ctaModel.text, url)
                                            if (context == null) {
                                                return
                                            }
                                            val intent = Intent(
                                                context,
                                                BlazeWebViewActivity::class.java
                                            ).putExtra(
                                                "BlazeWebViewArgs",
                                                webArgs
                                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        // A CTA with no type that the delegate did not claim does
                                        // nothing.
                                        null -> {}
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Errors are reported rather than rethrown, so a malformed broadcast does not
                    // propagate out of the receiver.
                    BlazeSDK.globalThrowableCatcher(e, null)
                }
            }
            else -> {
                try {
                    if (intent?.action == "on_trigger_cta_key_broadcast_receiver") {
                        val ctaModel =
                            (if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                                intent.getParcelableExtra("on_trigger_cta_key_cta_model", CtaModel::class.java)
                            else {
                                @Suppress("DEPRECATION")
                                intent.getParcelableExtra<Parcelable>("on_trigger_cta_key_cta_model") as? CtaModel
                            })
                        ctaModel?.let {
                            val url = it.url
                            val type = it.type
                            val widgetId =
                                intent.getStringExtra("on_trigger_cta_key_widget_id")
                            widgetId?.let {
                                // Same steps as the moments branch, but the view must be a
                                // BlazeBaseStoryWidget. For a moments widget with a nonzero id the
                                // cast throws and the catch below reports it.
                                val widget = shimmeringView as BlazeBaseStoryWidget
                                if (widget.viewModelOrNull != null && widget.viewModel.widgetId == widgetId) {
                                    val onTriggerCta = widget.viewModel.delegate?.onTriggerCTA
                                    // A delegate returning true has handled the CTA itself.
                                    if (onTriggerCta != null && onTriggerCta(widgetId, type?.typeName.orEmpty(), url)) {
                                        return
                                    }
                                    when (type) {
                                        CtaTypeModel.DEEPLINK -> {
                                            val intent =
                                                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context?.startActivity(intent)
                                        }
                                        CtaTypeModel.WEB -> {
                                            val webArgs = CtaArgs(ctaModel.text, url)
                                            if (context == null) {
                                                return
                                            }
                                            val intent = Intent(
                                                context,
                                                BlazeWebViewActivity::class.java
                                            ).putExtra(
                                                "BlazeWebViewArgs",
                                                webArgs
                                            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            context.startActivity(intent)
                                        }
                                        null -> {}
                                    }
                                }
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
