/*
 * Each call builds a new instance, and nothing is kept between calls.
 */
package app.moments3

import android.content.Context
import com.ixsafen.blazesdk.features.moments.widgets.grid.MomentsWidgetsGridList
import app.widget.skeleton.GridAdapter
import memorycache.BoundedMemoryCache

/**
 * Builds the grid's skeleton adapter when [kind] is 0, a memory cache for the context otherwise.
 */
class LazyWidgetProvider(
    private val value: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // With kind 0, value must be a MomentsWidgetsGridList, and with any other kind it
                // must be a Context; otherwise the cast throws ClassCastException.
                val rv = (value as MomentsWidgetsGridList)
                MomentsWidgetsGridList.k(rv)
                (GridAdapter(MomentsWidgetsGridList.i(rv)))
            }
            else -> {
                val builder = BoundedMemoryCache.Builder(value as Context)
                // The fraction is set on the builder before build, so the cache it returns is
                // created with that limit.
                builder.maxSizePercent = 0.2
                builder.build()
            }
        }
    }
}
