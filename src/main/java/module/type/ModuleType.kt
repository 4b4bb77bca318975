package module.type

import errors.EmptyResultCode

/** Modules whose repository reports an empty answer by an error message; [key] is that message. */
enum class ModuleType(val key: String) {
    HERO(EmptyResultCode.HERO.message()),
}
