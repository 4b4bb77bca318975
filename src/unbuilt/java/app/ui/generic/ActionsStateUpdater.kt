package app.ui.generic

/**
 * Publishes the given branding items to the view model.
 */
class ActionsStateUpdater(private val viewModel: GenericScreenViewModel) : (List<BrandingItem>) -> Unit {
    override fun invoke(actions: List<BrandingItem>) {
        // The whole list is replaced, not merged with the old one.
        viewModel.brandings.value = actions
    }
}
