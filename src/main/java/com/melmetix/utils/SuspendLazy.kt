package com.melmetix.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] on the first invocation and hands the same result to every later one. A failed
 * run keeps nothing, so the next invocation tries again.
 */
class SuspendLazy<T>(private val block: suspend () -> T) {
    private val mutex = Mutex()
    private var done = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): T = mutex.withLock {
        if (!done) {
            value = block()
            done = true
        }
        value as T
    }
}

fun <T> suspendLazy(block: suspend () -> T): SuspendLazy<T> = SuspendLazy(block)
