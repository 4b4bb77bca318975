package previewapp

import app.page.PageConfig

/**
 * Hands the grids of the page to the view model's module check.
 */
fun GridUpdateCoroutine(viewModel: PreviewAppScreenViewModel, screenState: PageConfig) {
    // No null or empty check is made here before handing the grids over.
    viewModel.checkModules(screenState.grids)
}
