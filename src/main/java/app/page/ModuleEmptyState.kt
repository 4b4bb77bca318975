/*
 * Groups the image, title, subtitle and button of a module's empty state, wrapped by ModuleState.
 */
package app.page

import model.ImageModel

data class ModuleEmptyState(
    val image: ImageModel,
    val title: String,
    val subtitle: String,
    val button: ButtonModel
)
