/*
 * Forwards each widget state change to the moments widget: loading starts its loading display, a
 * loaded state hands it a fresh ArrayList copy of the items, an error passes the error on, and an
 * idle state does nothing.
 */
package app.blaze.widgets

import androidx.lifecycle.Observer
import app.widget2.ErrorState
import app.widget2.IdleState
import app.widget2.LoadedState
import app.widget2.LoadingState
import app.widget2.WidgetState
import com.ixsafen.blazesdk.features.moments.models.ui.MomentsModel
import com.ixsafen.blazesdk.features.moments.widgets.base.BlazeBaseMomentsWidget

internal class MomentsStateObserver(private val widget: BlazeBaseMomentsWidget) : Observer<WidgetState> {

    override fun onChanged(state: WidgetState) {
        when (state) {
            is IdleState -> { }
            is LoadingState -> {
                widget.onLoadingStarted()
            }
            is LoadedState -> {
                // Elements are typed only by this unchecked cast and are not checked here.
                @Suppress("UNCHECKED_CAST")
                widget.onItemsLoaded(ArrayList(state.items as List<MomentsModel>))
            }
            is ErrorState -> {
                widget.onLoadError(state.error)
            }
        }
    }

}
