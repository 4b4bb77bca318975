/*
 * Inflates the moments activity layout with no parent and wraps its root view in a MomentsBinding,
 * passing that root for both constructor arguments.
 */
package moments

import android.view.LayoutInflater
import androidx.fragment.app.FragmentContainerView
import com.ixsafen.blazesdk.databinding.MomentsBinding
import com.ixsafen.blazesdk.R

object BindingInflater : (LayoutInflater) -> MomentsBinding {
    override fun invoke(inflater: LayoutInflater): MomentsBinding {
        // If inflation returns null, this throws NullPointerException; if the root is not a
        // FragmentContainerView, the cast throws.
        val rootView = (inflater.inflate(
            R.layout.blaze_layout_activity_moments,
            null,
            false
        ) ?: throw NullPointerException("rootView")) as FragmentContainerView
        return MomentsBinding(rootView, rootView)
    }
}
