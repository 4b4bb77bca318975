// Stand-in for the club's backend (see ClubBackend.kt): reading and writing its JSON.
package stubs.backend

import com.squareup.moshi.Moshi

/** JSON as plain maps, lists, strings, numbers and booleans; whole numbers stay whole. */
object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun parse(text: String): Any? = if (text.isBlank()) null else whole(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(value)

    /** A deep, writable copy, with 3.0 read back as 3. */
    @Suppress("UNCHECKED_CAST")
    fun whole(value: Any?): Any? = when (value) {
        is Map<*, *> -> (value as Map<String, Any?>).mapValuesTo(LinkedHashMap()) { whole(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { whole(it) }
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < Long.MAX_VALUE) value.toLong() else value
        else -> value
    }
}
