/*
 * Inflates the row-list layout into the given row widget and wraps the resulting recycler view as
 * the widget's binding.
 */
package widget.rowlist

import android.content.Context
import android.view.LayoutInflater
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.ui.BlazeRecyclerView
import com.ixsafen.blazesdk.features.stories.widgets.row.StoriesWidgetsRowList
import com.ixsafen.blazesdk.databinding.RowListBinding

class RowListInflater(
    private val context: Context,
    private val rv: StoriesWidgetsRowList
) : () -> RowListBinding {
    override fun invoke(): RowListBinding {
        // With attachToRoot set to false, inflate returns the inflated root itself, which is then
        // added to rv by hand.
        val rootView = LayoutInflater.from(context).inflate(R.layout.blaze_layout_widget_row_list, rv, false).also {
            rv.addView(it)
        }
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a BlazeRecyclerView, or this cast throws ClassCastException.
        val recyclerView = rootView as BlazeRecyclerView
        // The same view fills both binding fields, serving as the root and as the list.
        return RowListBinding(recyclerView, recyclerView)
    }
}
