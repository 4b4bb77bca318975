/*
 * Handles broadcasts in one of two modes chosen by kind. With kind 0 the owner is a
 * ReceiverRegistry and the intent is passed to each registered receiver whose filter lists its
 * action. Any other kind treats the owner as a BlazeMomentsPlayerContainer and handles
 * call-to-action broadcasts addressed to that container. The container's delegate gets the first
 * chance, otherwise a web CTA opens BlazeWebViewActivity and an app CTA opens the URL with
 * ACTION_VIEW.
 */
package app.common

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
import com.ixsafen.blazesdk.features.moments.container.BlazeMomentsPlayerContainer
import com.ixsafen.blazesdk.features.stories.models.ui.CtaTypeModel

class CtaBroadcastReceiver(
    val owner: Any,
    val kind: Int
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // Forwards the broadcast to every registered receiver whose filter matches the action
                val receiverRegistry = owner as ReceiverRegistry
                // Matching receivers are collected first and called afterwards, so their callbacks
                // run after the map walk ends; both steps hold the registry's lock.
                synchronized(receiverRegistry) {
                    val receiversToNotify = ArrayList<BroadcastReceiver>()
                    receiverRegistry.receivers.forEach { entry ->
                        val filter = entry.value
                        if (filter.hasAction(intent?.action)) {
                            receiversToNotify.add(entry.key)
                        }
                    }
                    for (i in 0..<receiversToNotify.size) {
                        receiversToNotify[i].onReceive(context, intent)
                    }
                }
            }

            else -> {
                try {
                    if (intent != null && intent.action == "on_trigger_cta_key_broadcast_receiver") {
                        // Above SDK 33 the typed extra lookup is used; older levels use the
                        // untyped lookup and a safe cast, which yields null for a missing extra or
                        // one of another type.
                        val ctaModel =
                            if (Build.VERSION.SDK_INT > 33) intent.getParcelableExtra(
                                "on_trigger_cta_key_cta_model", CtaModel::class.java
                            )
                            else intent.getParcelableExtra<Parcelable>("on_trigger_cta_key_cta_model") as? CtaModel
                        if (ctaModel != null) {
                            val url = ctaModel.url
                            val type = ctaModel.type
                            val widgetId = intent.getStringExtra("on_trigger_cta_key_widget_id")
                            // A broadcast for another container, or one without a widget id, is
                            // ignored.
                            if (widgetId != null && widgetId == (owner as BlazeMomentsPlayerContainer).containerId) {
                                val delegate =
                                    (owner as BlazeMomentsPlayerContainer).playerInContainerDelegate
                                // A delegate returning true consumes the CTA; a null delegate or a
                                // false result falls through to the built-in handling, and a null
                                // type is passed as an empty name.
                                if (delegate?.onTriggerCTA(
                                        widgetId, type?.typeName ?: "", url
                                    ) == true
                                ) {
                                    return
                                }
                                when (type) {
                                    CtaTypeModel.WEB -> {
                                        val args = CtaArgs(ctaModel.text, url)
                                        if (context == null) {
                                            return
                                        }
                                        // Starting an activity from a non-Activity context
                                        // requires FLAG_ACTIVITY_NEW_TASK, and a receiver's
                                        // context need not be an Activity.
                                        Intent(context, BlazeWebViewActivity::class.java)
                                            .putExtra("BlazeWebViewArgs", args)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .also {
                                                context.startActivity(it)
                                            }
                                    }

                                    CtaTypeModel.APP -> {
                                        Intent(
                                            Intent.ACTION_VIEW, Uri.parse(url)
                                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).also {
                                            context?.startActivity(it)
                                        }
                                    }

                                    null -> {}
                                }
                            }
                        }
                    }
                } catch (t: Throwable) {
                    // Any failure here, including a failed owner cast or an activity start that
                    // throws, goes to the SDK's global catcher instead of escaping onReceive.
                    BlazeSDK.globalThrowableCatcher.invoke(t, null)
                }
            }
        }
    }


}
