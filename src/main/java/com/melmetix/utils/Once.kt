package com.melmetix.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * A value that arrives once and may change later: invoking suspends until the first non-null
 * value of [source], and [flow] gives every value from then on.
 */
class Once<T : Any>(private val source: Flow<T?>) {
    suspend operator fun invoke(): T = source.filterNotNull().first()

    fun flow(): Flow<T> = source.filterNotNull()
}
