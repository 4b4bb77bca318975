/*
 * Each click toggles the moment title between unlimited lines and three lines; any other line
 * limit becomes unlimited.
 */
package moments

import android.view.View
import com.ixsafen.blazesdk.databinding.MomentItemBinding

class ExpandTextClickListener(
    private val binding: MomentItemBinding
) : View.OnClickListener {

    override fun onClick(view: View) {
        binding.blazeMomentsTitle.apply {
            maxLines = if (maxLines == Int.MAX_VALUE) 3 else Int.MAX_VALUE
        }
    }

}
