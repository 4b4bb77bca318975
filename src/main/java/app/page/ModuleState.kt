/*
 * Optional state carried by Module; it holds only the empty-state content.
 */
package app.page

data class ModuleState(
    val empty: ModuleEmptyState
)
