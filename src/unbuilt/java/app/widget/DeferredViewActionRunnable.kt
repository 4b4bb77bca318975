/*
 * Runnable that holds up to four untyped arguments and, depending on its kind, processes two
 * queues on a gallery view model, logs an analytics event with extra parameters, or reports a
 * drawn widget's data together with its RecyclerView's size. The general constructor takes the
 * kind explicitly, and the four-argument constructor always builds kind 2.
 */
package app.widget

import android.text.TextUtils
import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.ixsafen.blazesdk.features.widgets.WidgetItemCustomView
import com.google.android.gms.internal.ads.zzdwa
import com.google.android.gms.internal.ads.zzdwk
import java.io.Serializable
import java.util.ArrayDeque
import kotlin.jvm.internal.j0_2

class DeferredViewActionRunnable : Runnable {
    private val runnableKind: Int
    private val runnableName: Any?
    private val isClickAvailable: Any?
    private val mValueHolder: Serializable?
    private val runnablebundleReference: Serializable?

    constructor(target: Any?, info: zzdwa?, argument: Serializable?, extra: Any?, kind: Int) {
        runnableKind = kind
        runnableName = target
        isClickAvailable = info
        mValueHolder = argument
        // The extra argument must be Serializable or null, otherwise this cast throws during
        // construction.
        runnablebundleReference = extra as Serializable?
    }

    override fun run() {
        when (runnableKind) {
            0 -> {
                val viewModel = runnableName as GalleryDetailViewModel
                val info = isClickAvailable as zzdwa?
                val from = mValueHolder as ArrayDeque<Any?>
                val to = runnablebundleReference as ArrayDeque<Any?>
                // The first queue is processed before the second, and both use the same info.
                viewModel.processQueue(info, from, "to")
                viewModel.processQueue(info, to, "of")
            }

            1 -> {
                val analytics = runnableName as zzdwk
                val transformationInfo = isClickAvailable as zzdwa?
                val action = mValueHolder as String
                val extras = runnablebundleReference as Array<Pair<String, String>>
                // Parameters come from the transformation info when it is present, otherwise from
                // the analytics object itself.
                val logEventParams = if (transformationInfo == null) analytics.zzc() else transformationInfo.zza()
                if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                    logEventParams.put("action", action)
                }
                // Each extra pair is added only when both its key and its value are non-empty, so
                // blank pairs are dropped without notice.
                for (param in extras) {
                    if (!TextUtils.isEmpty(param.first) && !TextUtils.isEmpty(param.second)) {
                        logEventParams.put(param.first, param.second)
                    }
                }
                analytics.zzf(logEventParams)
            }

            else -> {
                // Reports the drawn widget only once its RecyclerView has a size
                val view = runnableName as WidgetItemCustomView
                // The callback needs the widget's grandparent to be a RecyclerView. Any other
                // parent chain, or a zero width or height, skips the report, and nothing here
                // retries it.
                val recyclerView = (view.parent?.parent as? RecyclerView)
                if (recyclerView != null && recyclerView.width != 0 && recyclerView.height != 0) {
                    view.onWidgetDrew?.invoke(
                        (isClickAvailable as j0_2).d,
                        (mValueHolder as j0_2).d,
                        runnablebundleReference as Float?,
                        recyclerView.width,
                        recyclerView.height,
                    )
                }
            }
        }
    }

    /**
     * Builds the widget-report kind directly, storing the two references and the float in the same
     * fields the general constructor uses.
     */
    constructor(widgetView: WidgetItemCustomView, firstRef: j0_2, secondRef: j0_2, value: Float?) {
        runnableKind = 2
        runnableName = widgetView
        isClickAvailable = firstRef
        mValueHolder = secondRef
        runnablebundleReference = value
    }
}
