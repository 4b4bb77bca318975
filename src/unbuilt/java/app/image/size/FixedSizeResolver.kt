package app.image.size

/** Resolve the size to a known, fixed size. */
class FixedSizeResolver(private val size: Size2) : SizeResolver {

    override suspend fun size() = size

    /**
     * Equal when the wrapped sizes are equal, so separate instances compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode() = size.hashCode()
}
