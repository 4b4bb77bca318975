/*
 * Builds one of two list pieces on demand, chosen by type. For 0, it builds the moments row
 * adapter, wired to a MomentClickHandler and a WidgetSizeChangeHandler that both act on the same
 * row list. For any other value, it inflates the grid list layout into the stories grid list and
 * wraps it in a StoriesGridBinding. The result is returned as Any, so the caller must cast it to
 * the kind that matches the type it passed.
 */
package moments.row

import android.content.Context
import android.view.LayoutInflater
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.ui.BlazeRecyclerView
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import com.ixsafen.blazesdk.features.stories.widgets.grid.StoriesWidgetsGridList
import com.ixsafen.blazesdk.features.widgets.shared.ShimmeringView
import com.ixsafen.blazesdk.databinding.StoriesGridBinding

/**
 * Type 0 builds the moments row adapter, any other type inflates the stories grid list.
 */
internal class ListViewFactory(
    private val context: Context,
    private val list: ShimmeringView,
    private val type: Int,
) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                // The cast throws ClassCastException when type 0 is paired with a list that is not
                // a moments row list.
                list as MomentsWidgetsRowList
                // Must run before containerSizeProvider is read, which prepareAdapter sets.
                list.prepareAdapter()
                val handler = MomentClickHandler(context, list)
                MomentsWidgetsRowAdapter(
                    containerSizeProvider = list.containerSizeProvider,
                    widgetLayout = list.theme.widgetLayout,
                    onWidgetClicked = handler,
                    onWidgetDrew = WidgetSizeChangeHandler(list)
                )
            }
            else -> {
                val inflater = LayoutInflater.from(context)
                list as StoriesWidgetsGridList
                val view = inflater.inflate(R.layout.blaze_layout_widget_grid_list, list, false)
                list.addView(view)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val recyclerView = view as BlazeRecyclerView
                val binding = StoriesGridBinding(recyclerView, recyclerView)
                binding
            }
        }
    }
}
