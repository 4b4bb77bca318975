/*
 * Replaces the view model's brandings state value with each list of brandings it receives.
 */
package app.ui.generic

import app.page.Branding

class ActionsStateUpdater(private val viewModel: GenericScreenViewModel) : (List<Branding>) -> Unit {
    override fun invoke(actions: List<Branding>) {
        viewModel.brandings.value = actions
    }
}
