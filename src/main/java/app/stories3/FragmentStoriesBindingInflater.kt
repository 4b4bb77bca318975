/*
 * Inflates the stories screen layout into a StoriesBinding, looking up the required first-time
 * slide view and ViewPager2 by ID. As a Function3 of inflater, parent and attach flag, the object
 * can be passed wherever a binding inflate function is expected.
 */
package app.stories3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.ixsafen.blazesdk.R
import com.ixsafen.blazesdk.core.first_time_slide.ui.FirstTimeSlideCustomView
import com.ixsafen.blazesdk.databinding.StoriesBinding

object FragmentStoriesBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, StoriesBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StoriesBinding {
        // Inflation never attaches directly, and addView attaches instead. A true flag therefore
        // needs a non-null parent, or the !! throws.
        val view: View = inflater.inflate(R.layout.blaze_layout_fragment_stories, parent, false)
        if (attachToParent) parent!!.addView(view)

        // A missing child fails at once, with its resource name in the exception message.
        val blazeStoriesFirstTimeSlide = ViewBindings.findChildViewById<FirstTimeSlideCustomView>(view, R.id.blaze_storiesFirstTimeSlide)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.blaze_storiesFirstTimeSlide)}")

        val blazeStoriesViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.blaze_storiesViewPager)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.blaze_storiesViewPager)}")

        // The cast requires the layout root to be a ConstraintLayout, or it throws
        // ClassCastException.
        return StoriesBinding(
            view as ConstraintLayout,
            blazeStoriesFirstTimeSlide,
            blazeStoriesViewPager
        )
    }
}
