/*
 * Exposes a zero default to Java as a static field, next to a private concurrent map.
 */
@file:JvmName("CacheDefaults")

package constants

import java.util.concurrent.ConcurrentHashMap

@JvmField
val defaultValue: Int = 0

private val cache = ConcurrentHashMap<Any, Any>()
