/*
 * Inflates the moments player layout and builds its binding from four required children, in the
 * form of a view-binding inflate function. The layout is always inflated unattached and added to
 * the parent afterwards only when attachToParent is true. The children are looked up in a fixed
 * order, and the first one missing stops the chain. Its resource name is then reported in a
 * NullPointerException.
 */
package moments

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView
import com.ixsafen.blazesdk.databinding.BlazeLayoutMomentsBinding

object MomentsBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, BlazeLayoutMomentsBinding> {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): BlazeLayoutMomentsBinding {
        val view =
            inflater.inflate(
                com.ixsafen.blazesdk.R.layout.blaze_layout_moments,
                parent,
                false
            )
        if (attachToParent) {
            // This throws if attachToParent is true while parent is null.
            parent!!.addView(view)
        }
        // The cast requires the layout's root to be a ConstraintLayout.
        val root = view as ConstraintLayout
        // The id variable always holds the ID being looked up, so on failure it names the view
        // that was missing.
        var id = com.ixsafen.blazesdk.R.id.blaze_momentsCloseButton
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (closeButton != null) {
            id = com.ixsafen.blazesdk.R.id.blaze_momentsFirstTimeSlide
            val firstTimeSlide = ViewBindings.findChildViewById<FirstTimeSlideCustomView>(view, id)
            if (firstTimeSlide != null) {
                id = com.ixsafen.blazesdk.R.id.blaze_momentsSoundButton
                val soundButton = ViewBindings.findChildViewById<ImageView>(view, id)
                if (soundButton != null) {
                    id = com.ixsafen.blazesdk.R.id.blaze_momentsViewPager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, id)
                    if (viewPager != null) {
                        val binding = BlazeLayoutMomentsBinding(root, closeButton, firstTimeSlide, soundButton, viewPager)
                        return binding
                    }
                }
            }
        }
        // This line is reached only when one lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
