package modules

/**
 * What a page module reports when it has nothing to show: no content, or a failed load.
 */
sealed class ModuleStatus {
    /** The module loaded and has no content. */
    data object EmptyStatus : ModuleStatus()

    /** The module failed to load its content. */
    data object ErrorStatus : ModuleStatus()
}
