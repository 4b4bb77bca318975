package app.mapping

// Library fragments taken out of DtoMappingKt.kt (nothing in the app calls them): Ktor's system
// property and byte-buffer helpers and hash mixing, kotlin-reflect's JVM erasure and built-in
// class checks, a shared-instance cache, and an HTML paragraph helper that calls an obfuscated
// kotlin.text function.

import aq.d_2
import aq.e_2
import aq.p_2
import aq.q_2
import dq.m0_2
import dq.q0_2
import app.player.SharedInstance
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Converts HTML paragraphs to line breaks.
 *
 * This function replaces the opening paragraph tag `<p>` with an empty string
 * and the closing paragraph tag `</p>` with a line break `<br>`.
 *
 * @return A string where all paragraph tags are replaced with line breaks.
 *
 * @param this This string on which the extension function is applied. It is expected to be a string
 * containing HTML paragraphs.
 */
fun String.convertParagraphsToBreaks(): String {
    // For example, "<p>a</p><p>b</p>" becomes "a<br>b<br>" before the k0 call.
    val rawString = this.replace("<p>", "").replace("</p>", "<br>")
    return ks.q_2.k0("<br>", rawString)
}

/**
 * Reads the integer system property `io.ktor.utils.io.<name>`.
 *
 * @return The parsed value, or [defaultValue] if the property is missing, not readable or not a number.
 */
fun getIntSystemProperty(defaultValue: Int, name: String): Int {
    val value = try {
        // For example, name "bufferSize" reads io.ktor.utils.io.bufferSize. A SecurityException is
        // treated like a missing property.
        System.getProperty("io.ktor.utils.io." + name)
    } catch (e: SecurityException) {
        null
    }
    return value?.let { ks.l_2.G(it) } ?: defaultValue
}

val jq.e_2.isBuiltInClass: Boolean
    get() {
        return lr.j_2.l(this) && pr.c_2.f(this)?.f() in gq.c_2.a
    }
inline fun ByteBuffer.copyBufferTo(dst: ByteBuffer, offset: Int) {
    // Copies exactly dst.remaining() bytes, read from absolute index offset in this buffer. It
    // advances dst's position by that count and leaves this buffer's position alone.
    val length = dst.remaining()
    if (!isReadOnly && hasArray() &&
        !dst.isReadOnly && dst.hasArray()) {
        val pos = dst.position()
        // arrayOffset() is added on both sides because a slice or wrapped buffer may start partway
        // into its backing array.
        System.arraycopy(array(), arrayOffset() + offset, dst.array(), dst.arrayOffset() + pos, length)
        (dst as Buffer).position(pos + length)
        return
    }

    // Works on a duplicate so this buffer's own position and limit never change. The limit is set
    // before the position so that moving to offset cannot fail against the old limit.
    val dup = duplicate()
    (dup as Buffer).limit(offset + length)
    (dup as Buffer).position(offset)
    dst.put(dup)
}
inline fun ByteBuffer.slice(index: Int, length: Int): ByteBuffer {
    // The result shares content with this buffer. For example, slice(4, 8) covers bytes 4 to 11,
    // which become indices 0 to 7 of the result. Position is set first, so index must not exceed
    // the current limit.
    val duplicate = duplicate()
    (duplicate as Buffer).position(index)
    (duplicate as Buffer).limit(index + length)
    return duplicate.slice()
}
/**
 * Null hashes to 0 before mixing, the same as any value whose hashCode() is 0.
 */
inline fun Any?.hashOf(): Int {
    return (this?.hashCode() ?: 0).mixHash()
}

// Scrambles the bits of a hash code.
fun Int.mixHash(): Int {
    var current = this
    // Kotlin Int multiplication wraps on overflow, so every step stays in 32 bits. Zero stays zero
    // through both multiplications and the rotation, so 0.mixHash() is 0.
    current *= -862048943 //0xcc9e2d51
    current = current.rotateLeft(15)
    current *= 461845907 //0x1b873593

    return current
}

@JvmField
var cachedInstance: SharedInstance? = null
fun ClassLoader.loadClassOrNull(fqName: String): Class<*>? {
    return try {
        // initialize = false loads the class without running its static initializers.
        Class.forName(fqName, false, this)
    } catch (e: ClassNotFoundException) {
        null
    }
}
fun jvmErasureClass(classifier: e_2): d_2 {
    // Any other classifier that is not q_2 throws q0_2.
    if (classifier is d_2) return classifier
    if (classifier !is q_2) {
        throw q0_2("Cannot calculate JVM erasure for type: $classifier")
    }
    // Prefer the first bound that is a class, neither an interface nor an annotation class.
    val upperBounds = classifier.upperBounds
    // Looks for the first upper bound whose classifier is neither an interface nor an annotation
    // class. Otherwise it takes the first bound.
    val bound = upperBounds.find { type ->
        val classifier = (type as m0_2).d.H0().c()
        classifier is jq.e_2 &&
                classifier.kind != jq.f_2.INTERFACE &&
                classifier.kind != jq.f_2.ANNOTATION_CLASS
    } ?: upperBounds.firstOrNull()
    // With no usable bound the erasure falls back to Any.
    return bound?.jvmErasureOfType() ?: kotlin.jvm.internal.m0_2.a.c(Any::class.java)
}

/**
 * Throws when b() returns null.
 */
fun p_2.jvmErasureOfType(): d_2 = b()?.let { jvmErasureClass(it) }
    ?: throw q0_2("Cannot calculate JVM erasure for type: $this")
