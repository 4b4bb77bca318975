/*
 * Forwards each widget state change to the story widget's callbacks: loading, loaded and error
 * each call one widget method, and idle does nothing.
 */
package app.stories2

import androidx.lifecycle.Observer
import app.widget2.ErrorState
import app.widget2.IdleState
import app.widget2.LoadedState
import app.widget2.LoadingState
import app.widget2.WidgetState
import com.ixsafen.blazesdk.features.stories.models.ui.StoryModel
import com.ixsafen.blazesdk.features.stories.widgets.base.BlazeBaseStoryWidget

internal class StoryStateObserver(private val widget: BlazeBaseStoryWidget) :
    Observer<WidgetState> {

    override fun onChanged(value: WidgetState) {
        when (value) {
            is IdleState -> Unit
            is LoadingState -> widget.onDataLoadStarted()
            is LoadedState -> {
                // The items are cast to story models unchecked and copied into a new ArrayList
                // before handing over.
                @Suppress("UNCHECKED_CAST")
                widget.onDataLoaded(ArrayList(value.items as List<StoryModel>))
            }

            is ErrorState -> widget.onDataLoadFailed(value.error)
        }
    }
}
