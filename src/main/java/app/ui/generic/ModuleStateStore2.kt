package app.ui.generic

import modules.ModuleStatus

// Stores the module's state in the view model, keyed by module id
class ModuleStateStore2(
    private val viewModel: LayoutGenericViewModel,
    private val state: app.page.Module
) : (ModuleStatus) -> Unit {
    override fun invoke(moduleState: ModuleStatus) {
        // A later status for the same module id replaces the earlier one.
        viewModel.moduleStates[state.id] = moduleState
    }
}
