package app.util2

import files.FileTree
import app.mapper2.competitionToDomain
import app.mapper2.editionToDomain
import app.mapper2.gameweekToDomain
import app.mapper2.seasonToDomain
import app.mapping.hashOf
import app.mapper.equalsNullable
import com.google.android.gms.internal.measurement.d1_2
import com.weldaria.maker.repositories.remote.dto.teams.competition.CompetitionSkeletonDto
import competition.model.CompetitionSkeleton
import competition.model.Round
import games.model.Edition
import games.model.Gameweek
import games.model.MatchInfo
import games.model.Season
import java.io.FileNotFoundException
import java.io.IOException
import filenodes.TreeNode

/**
 * Creates a table of [maxIndex] entries, using the narrowest element type that can hold its indices.
 */
internal fun createArray(maxIndex: Int): Any {
    // Accepts only 2, 4, 8, …, 2^30, so 6 fails because its highest one bit is 4. For example, 256
    // gives a ByteArray, 512 and 65536 give a ShortArray, and 131072 gives an IntArray.
    require((maxIndex >= (1 shl 1)) && (maxIndex <= (1 shl 30)) && Integer.highestOneBit(maxIndex) == maxIndex) {
        "must be power of 2 between 2^1 and 2^30: $maxIndex"
    }

    if (maxIndex <= (1 shl 8)) {
        return ByteArray(maxIndex)
    }
    if (maxIndex <= (1 shl 16)) {
        return ShortArray(maxIndex)
    }
    return IntArray(maxIndex)
}

/**
 * A missing path returns silently, and only the contents of path are deleted, depth first. A
 * failing child does not stop the others, and the first IOException is rethrown after all have
 * been tried.
 */
internal fun FileTree.deleteRecursively(path: TreeNode) {
    val children = try {
        list(path)
    } catch (e: FileNotFoundException) {
        return
    }
    var ex: IOException? = null
    children.forEach {
        try {
            if (metadata(it).isDirectory) {
                deleteRecursively(it)
            }
            delete(it)
        } catch (e: IOException) {
            if (ex == null) {
                ex = e
            }
        }
    }
    if (ex != null) {
        throw ex!!
    }
}

/**
 * Returns a hash code for a 64-bit value.
 */
internal fun hashLong(v: Long): Int {
    // Folds the high 32 bits into the low ones. For example, 0x1_0000_0001 gives 1 xor 1 in the
    // low word, which is 0.
    val `val` = v
    return (`val` xor (`val` ushr 32)).toInt()
}

internal fun combineBits(bits: Int, next: Int, mask: Int): Int {
    // Takes next where mask has ones and bits elsewhere. For example, bits 0b1010, next 0b0101 and
    // mask 0b0011 give 0b1001.
    return (bits and mask.inv()) or (next and mask)
}

/**
 * Returns `size + 1` scaled by 4 below 32 and by 2 from there on.
 */
internal fun hashTableCapacity(size: Int): Int {
    // For example, size 10 gives 44 and size 32 gives 66.
    var factor = if (size < 32) 4 else 2
    return (size + 1) * factor
}

/**
 * Unlinks the entry with the specified [key] and, when [values] is given, [value] from the
 * hash table formed by [keys], [values] and [next]. [hashBuckets]
 * contains an array of 1-based indices into [keys], [values], and [next]; the
 * value `0` indicates the end of a collision chain.
 * Returns the index of the entry, or -1 if there is none.
 */
internal fun removeEntry(
    key: Any?,
    value: Any?,
    hashMask: Int,
    hashBuckets: Any,
    next: IntArray,
    keys: Array<Any?>,
    values: Array<Any?>?
): Int {
    // Each next entry packs the hash bits outside hashMask with the 1-based next index inside it.
    // The high bits are compared first, so equals runs only on likely matches.
    val hash = key.hashOf()
    val hashIndex = hash and hashMask

    var bucketIndex = getEntryAt(hashIndex, hashBuckets)
    if (bucketIndex == 0) {
        return -1
    } // Unknown key.

    val inverseMask = hashMask.inv()
    val maskedHash = hash and inverseMask
    var lastIndex = -1
    do {
        val index = bucketIndex - 1
        val nextIndex = next[index]

        if (((nextIndex and inverseMask) == maskedHash) &&
            key.equalsNullable(keys[index]) &&
            (values == null || value.equalsNullable(values[index]))
        ) {
            // Unlinking only rewires the bucket head or the previous entry. The slots in keys and
            // values are left as they are.
            val nextChainIndex = nextIndex and hashMask
            if (lastIndex == -1) {
                // Key is head of chain.
                setEntryAt(hashIndex, nextChainIndex, hashBuckets)
            } else {
                // Key is within the chain.
                next[lastIndex] = combineBits(next[lastIndex], nextChainIndex, hashMask)
            }
            return index
        }

        bucketIndex = nextIndex and hashMask
        lastIndex = index
    } while (bucketIndex != 0)

    return -1 // Unknown key and value pair.
}

/** Returns the entry at [index] of [buckets], read as an unsigned value. */
internal fun getEntryAt(index: Int, buckets: Any): Int {
    return when (buckets) {
        is ByteArray -> {
            // Reading unsigned brings a stored 200, held as a negative byte, back as 200.
            buckets[index].toInt() and 0xff
        }
        is ShortArray -> {
            buckets[index].toInt() and 0xffff
        }
        else -> {
            (buckets as IntArray)[index]
        }
    }
}

/** Stores [value] at [index] of [buckets]. */
internal fun setEntryAt(index: Int, value: Int, buckets: Any) {
    when (buckets) {
        is ByteArray -> {
            // Only the low 8 or 16 bits are kept, and getEntryAt undoes the sign.
            buckets[index] = value.toByte()
        }
        is ShortArray -> {
            buckets[index] = value.toShort()
        }
        else -> {
            (buckets as IntArray)[index] = value
        }
    }
}


/**
 * For example, 0 expected elements give 4, 4 give 8, and 7 give 8. If doubling overflows to a
 * negative size, the result is clamped to 2^30.
 */
internal fun chooseTableSize(expectedElements: Int): Int {
    // With a load factor of 1.0, the table is doubled once the needed size exceeds it.
    val minSize = maxOf(expectedElements + 1, 2)
    var tableSize = Integer.highestOneBit(minSize)
    if (minSize > (1.0 * tableSize).toInt()) {
        tableSize = tableSize shl 1
        if (tableSize <= 0) {
            tableSize = 1 shl 30
        }
    }

    // Keep at least 4 buckets.
    return maxOf(4, tableSize)
}

/**
 * Primitive classes and void map to their boxed class. Every other class, including boxed ones, is
 * returned unchanged.
 */
internal fun Class<*>.toWrapperClass() = when(this) {
    Int::class.javaPrimitiveType -> Int::class.javaObjectType
    Float::class.javaPrimitiveType -> Float::class.javaObjectType
    Byte::class.javaPrimitiveType -> Byte::class.javaObjectType
    Double::class.javaPrimitiveType -> Double::class.javaObjectType
    Long::class.javaPrimitiveType -> Long::class.javaObjectType
    Char::class.javaPrimitiveType -> Char::class.javaObjectType
    Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
    Short::class.javaPrimitiveType -> Short::class.javaObjectType
    Void.TYPE -> Void::class.java
    else ->this
}

/**
 * Returns the entry (stored as ordinal + 1) whose ordinal is [ordinal], or the first entry if none matches.
 */
internal fun entryForOrdinal(ordinal: Int): Int {
    // Ordinals 0 to 2 map to 1 to 3, and any other ordinal, even a negative one, gives 1.
    for (entry in intArrayOf(1, 2, 3)) {
        if (entry - 1 == ordinal) {
            return entry
        }
    }
    return 1
}
