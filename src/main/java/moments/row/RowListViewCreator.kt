/*
 * Inflates the row list layout and adds it to the moments row list. It then wraps the layout's
 * root, which must be a recycler view, in a RowListBinding, where it serves as both the root and
 * the list view.
 */
package moments.row

import android.content.Context
import android.view.LayoutInflater
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.ui.BlazeRecyclerView
import com.ixsafen.blazesdk.features.moments.widgets.row.MomentsWidgetsRowList
import com.ixsafen.blazesdk.databinding.RowListBinding

class RowListViewCreator(
    private val context: Context,
    private val list: MomentsWidgetsRowList,
) : () -> RowListBinding {
    override fun invoke(): RowListBinding {
        val view = LayoutInflater.from(context).inflate(R.layout.blaze_layout_widget_row_list, list, false)
        list.addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        val recyclerView = view as BlazeRecyclerView
        val binding = RowListBinding(recyclerView, recyclerView)
        return binding
    }
}
