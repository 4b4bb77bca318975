/*
 * Inflates the skeleton card layout into a given SkeletonItemCustomView and returns a binding over
 * four of its children. It acts as a function object wherever a () -> SkeletonCardBinding is
 * expected. Each call inflates and adds another copy.
 */
package app.widget.skeleton

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.skeletons.SkeletonItemCustomView
import com.ixsafen.blazesdk.core.ui.BlazeTextView
import com.ixsafen.blazesdk.databinding.SkeletonCardBinding

internal class SkeletonCardInflater(
    private val context: Context,
    private val skeletonView: SkeletonItemCustomView
) : () -> SkeletonCardBinding {
    override fun invoke(): SkeletonCardBinding {
        val inflater = LayoutInflater.from(context)
        // skeletonView only supplies layout params here; the explicit addView on the next line
        // attaches the layout before any lookup.
        val layout = inflater.inflate(R.layout.blaze_layout_skeleton, skeletonView, false)
        skeletonView.addView(layout)
        // Holds the id of the view looked up last, reported when it is missing.
        var missingId = R.id.blaze_skeleton_border
        // Lookups nest in the order border, image container, title, widget image. missingId is set
        // before each one, so the first absent view is the one named.
        val border = ViewBindings.findChildViewById<View>(layout, missingId)
        if (border != null) {
            // The cast happens only after the border is found; a root that is not a
            // ConstraintLayout throws ClassCastException.
            val root = layout as ConstraintLayout
            missingId = R.id.blaze_skeleton_image_container
            val imageContainer = ViewBindings.findChildViewById<CardView>(layout, missingId)
            if (imageContainer != null) {
                missingId = R.id.blaze_skeleton_title
                val title = ViewBindings.findChildViewById<BlazeTextView>(layout, missingId)
                if (title != null) {
                    missingId = R.id.blaze_skeleton_widget_image
                    val widgetImage = ViewBindings.findChildViewById<CardView>(layout, missingId)
                    if (widgetImage != null) {
                        return SkeletonCardBinding(root, border, imageContainer, title, widgetImage)
                    }
                }
            }
        }
        // Reached only when a lookup failed; by then the layout is already added to skeletonView.
        val resourceName = layout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
