/*
 * A stateless function object that builds the stories activity layout binding from the
 * LayoutInflater it is given, without attaching it to any parent view.
 */
package app.stories3

import android.view.LayoutInflater
import com.ixsafen.blazesdk.databinding.BlazeLayoutActivityStoriesBinding

/**
 * Inflates [BlazeLayoutActivityStoriesBinding].
 */
internal object StoriesBindingInflater : (LayoutInflater) -> BlazeLayoutActivityStoriesBinding {
    override fun invoke(inflater: LayoutInflater): BlazeLayoutActivityStoriesBinding {
        return BlazeLayoutActivityStoriesBinding.inflate(inflater)
    }
}
