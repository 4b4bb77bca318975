package moments

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Installing this keeps the pages free of any offset-based translation, scale or alpha.
 */
class NoOpPageTransformer : ViewPager2.PageTransformer {
    // Pages switch without any transition effect.
    override fun transformPage(view: View, position: Float) {}
}
