/*
 * Header title with three optional button links and a position for them.
 */
package app.page

data class ModuleHeaderModel (
    val title: String,
    val buttonHeader: ButtonLink?,
    val buttonTop: ButtonLink?,
    val buttonBottom: ButtonLink?,
    val position: ButtonPosition
)
