/*
 * Records each reported ModuleStatus in the view model's moduleStates under this module's id,
 * overwriting any earlier status.
 */
package app.ui.generic

import modules.ModuleStatus
import app.page.Module

class ModuleStateStore(
    private val viewModel: GenericScreenViewModel,
    private val config: Module
) : (ModuleStatus) -> Unit {
    override fun invoke(moduleState: ModuleStatus) {
        viewModel.moduleStates[config.id] = moduleState
    }
}
