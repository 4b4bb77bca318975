/*
 * Resolves a square size whose width and height both equal the larger of the display's pixel width
 * and height, e.g. 1080 by 2340 gives 2340 by 2340; resolvers with equal contexts compare equal.
 */
package app.image.size

import android.content.Context

/** Resolve the size from [Context.getResources]'s [DisplayMetrics]. */
internal class ContextSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size2 {
        val metrics = context.resources.displayMetrics
        val size = maxOf(metrics.widthPixels, metrics.heightPixels)
        val dimension = Dimension.Pixels(size)
        return Size2(
            width = dimension,
            height = dimension
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode() = context.hashCode()
}
