/*
 * Inflates the grid list layout, adds it to the given list view and returns a binding that uses
 * the inflated root as the recycler view.
 */
package app.moments3

import android.content.Context
import android.view.LayoutInflater
import com.ixsafen.blazesdk.databinding.StoriesGridBinding
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.ui.BlazeRecyclerView
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList

internal class MomentsGridListFactory(
    private val context: Context,
    private val list: MomentsWidgetsGridList
) : Function0<StoriesGridBinding> {

    override fun invoke(): StoriesGridBinding {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.blaze_layout_widget_grid_list, list, false)
        list.addView(rootView)
        if (rootView == null) throw NullPointerException("rootView")
        // The root itself must be a BlazeRecyclerView, or the cast throws a ClassCastException.
        return StoriesGridBinding(rootView as BlazeRecyclerView, rootView)
    }

}
