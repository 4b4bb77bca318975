package app.collections

import app.lambdas.c_2
import sr.i

/**
 * Returns the receiver unchanged when collection is empty, even if null; a LinkedHashSet receiver
 * is mutated in place.
 */
infix fun <T> Collection<T>?.union(collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) return this
    if (this == null) return collection
    return when (this) {
        is LinkedHashSet -> this.apply { addAll(collection) }
        else -> LinkedHashSet(this).apply { addAll(collection) }
    }
}

// Keeps every entry that is neither null nor the shared empty instance.
fun <T : i> ArrayList<T?>.withoutNone(): c_2<T> {
    val result = c_2<T>()
    for (item in this) {
        if (item != null && item !== i.b_2.b) result.add(item)
    }
    return result
}
