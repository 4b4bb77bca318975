/*
 * Stores each status it receives into the view model's moduleStates under its module's id.
 */
package previewapp

import app.page.Module
import modules.ModuleStatus

class ModuleStateCallback (val viewModel: PreviewAppScreenViewModel, val module: Module) : (ModuleStatus) -> Unit {
    override fun invoke(moduleState: ModuleStatus) {
        viewModel.moduleStates.set(module.id, moduleState)
    }
}
