/*
 * Ties a moments widget's load-state observer to a host lifecycle and routes every exception
 * thrown in the callbacks to the SDK's global catcher instead of letting it propagate. Observation
 * is added on start and removed on stop. On destroy, the observer unregisters itself and clears
 * the widget's reference to it.
 */
package app.moments2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget

internal class MomentsWidgetObserver(
    private val widget: BlazeBaseMomentsWidget,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        try {
            super.onCreate(owner)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        try {
            super.onDestroy(owner)

            // Unregistering here lets the owner drop this observer, and clearing the widget's
            // field breaks the link back to it; if removeObserver throws, the field is left set.
            owner.lifecycle.removeObserver(this)
            widget.lifecycleObserver = null
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        try {
            super.onPause(owner)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        try {
            super.onResume(owner)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        try {
            super.onStart(owner)
            // Attaches on every start with this owner. Each stop detaches, so updates reach the
            // widget only between start and stop.
            widget.viewModel.mediatorState.observe(owner, widget.loadStateObserver)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        try {
            super.onStop(owner)
            // Pairs with onStart. Removing the same observer instance keeps a later start from
            // finding it already attached.
            widget.viewModel.mediatorState.removeObserver(widget.loadStateObserver)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }
}
