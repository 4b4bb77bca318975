package app.mapping

// Taken from the first commit's app/mapping/DtoMappingKt.kt (its findByKey), which waits out of the build.

import ma.DefaultValues

/**
 * Finds a [DefaultValues] entry that matches the given key.
 *
 * @param key The key to compare with the `key` property of the [DefaultValues] entries.
 * @return The first [DefaultValues] entry whose `key` equals the given key,
 *         or [DefaultValues.A] if no match is found.
 */
fun findByKey(key: String?): DefaultValues {
    return DefaultValues.entries.find {
        // A null key never matches and yields DefaultValues.A.
        key?.let { k -> it.key == k } ?: false
    } ?: DefaultValues.A
}
