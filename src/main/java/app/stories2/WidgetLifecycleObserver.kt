package app.stories2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget

/**
 * Routes the story widget's view model state through the host lifecycle, as MomentsWidgetObserver
 * does for moments: the widget observes between start and stop.
 */
internal class WidgetLifecycleObserver(
    private val widget: BlazeBaseStoryWidget,
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        try {
            widget.viewModel.mediatorState.observe(owner, widget.dataObserver)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        try {
            widget.viewModel.mediatorState.removeObserver(widget.dataObserver)
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        try {
            // The destroyed lifecycle keeps no reference to this observer or its widget.
            owner.lifecycle.removeObserver(this)
            widget.lifecycleObserver = null
        } catch (exception: Throwable) {
            BlazeSDK.globalThrowableCatcher.invoke(exception, null)
        }
    }
}
