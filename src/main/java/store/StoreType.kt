package store

import errors.ErrorType

/** The shop's answers a module reads by key: STORE, the message of an empty shop. */
enum class StoreType(val key: String) {
    STORE(ErrorType.STORE.message())
}
