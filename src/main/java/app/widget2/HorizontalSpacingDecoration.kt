/*
 * Spaces a horizontal list by putting the full horizontal gap after every item but the last. The
 * gap goes on the right, or on the left in right-to-left layouts, and errors go to the global
 * catcher.
 */
package app.widget2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsafen.blazesdk.BlazeSDK
import com.ixsafen.blazesdk.features.widgets.models.blaze.BlazeWidgetLayout
import app.view.util.isRtl

internal class HorizontalSpacingDecoration(private val blazeWidgetLayout: BlazeWidgetLayout) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        runCatching {
            val adapterPosition = parent.getChildAdapterPosition(view)
            // Without an adapter the function returns and leaves the rect untouched.
            val adapterSize = parent.adapter?.itemCount ?: return
            val gap = if (adapterPosition != adapterSize - 1) blazeWidgetLayout.horizontalItemsSpacing else 0
            if (parent.isRtl()) {
                outRect.left = gap
            } else {
                outRect.right = gap
            }
        }.onFailure { BlazeSDK.globalThrowableCatcher(it, null) }
    }
}
