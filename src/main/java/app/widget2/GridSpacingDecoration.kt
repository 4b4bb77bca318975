/*
 * Spaces a grid by giving each cell half of the configured gap on every inner side. Adjacent
 * halves add up to the full spacing, while outer edges keep the offset the rect already held.
 * Failures go to the SDK's global catcher.
 */
package app.widget2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import app.view.util.isRtl

internal class GridSpacingDecoration(private val blazeWidgetLayout: BlazeWidgetLayout) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        runCatching {
            // For example, with 3 columns, position 4 sits in column 1, row 1 and gets half the
            // horizontal spacing on both sides.
            val column = parent.getChildAdapterPosition(view) % blazeWidgetLayout.columns
            val row = parent.getChildAdapterPosition(view) / blazeWidgetLayout.columns
            // Right-to-left layouts mirror this, so the first column keeps its right edge and the
            // last column keeps its left.
            if (parent.isRtl()) {
                outRect.right =
                    if (column == 0) outRect.right else blazeWidgetLayout.horizontalItemsSpacing / 2
                outRect.left =
                    if (column == blazeWidgetLayout.columns - 1) outRect.left else blazeWidgetLayout.horizontalItemsSpacing / 2
            } else {
                outRect.left =
                    if (column == 0) outRect.left else blazeWidgetLayout.horizontalItemsSpacing / 2
                outRect.right =
                    if (column == blazeWidgetLayout.columns - 1) outRect.right else blazeWidgetLayout.horizontalItemsSpacing / 2
            }
            // The last row is ceil(itemCount / columns) minus 1; for example, 7 items in 3 columns
            // make row 2 the last. A single-row grid only takes this first branch.
            if (row == 0) {
                outRect.bottom = blazeWidgetLayout.verticalItemsSpacing / 2
            } else if (row == Math.ceil(
                    ((parent.adapter?.itemCount
                        ?: 0) / blazeWidgetLayout.columns.toDouble())
                ).toInt() - 1
            ) {
                outRect.top = blazeWidgetLayout.verticalItemsSpacing / 2
            } else {
                outRect.top = blazeWidgetLayout.verticalItemsSpacing / 2
                outRect.bottom = blazeWidgetLayout.verticalItemsSpacing / 2
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher(it, null) }
    }


}
