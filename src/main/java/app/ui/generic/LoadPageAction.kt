/*
 * Wraps the view model's loadPage in a callback with no arguments, so the screen can reload the
 * page from it.
 */
package app.ui.generic

fun LoadPageAction(viewModel: GenericScreenViewModel): () -> Unit = {
    viewModel.loadPage()
}
