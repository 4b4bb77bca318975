/*
 * Immutable pair of lower and upper bounds of any type, with value equality over both fields.
 */
package types.captured

class ApproximationBounds<T> {

    val lower: T
    val upper: T


    constructor(lower: T, upper: T) {
        this.lower = lower
        this.upper = upper
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is types.captured.ApproximationBounds<*>) return false

        if (lower != other.lower) return false
        if (upper != other.upper) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes both hashes with multiplier 31 to match equals, which compares both bounds; a null
        // bound contributes 0.
        var result = lower.hashCode()
        result = 31 * result + upper.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApproximationBounds(lower=" + lower + ", upper=" + upper + ")"
    }

}
