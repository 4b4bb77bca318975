package com.melmetix.engagementsdk

/**
 * Values pushed to observers, each registered under a key until unsubscribed.
 */
interface Stream<T> {
    fun subscribe(key: Any, observer: (T?) -> Unit)

    fun unsubscribe(key: Any)
}
