/*
 * Passes a page's grids to the view model's module check.
 */
package app.ui.generic

import app.page.PageConfig

fun GenericScreenViewModel.showGrids(page: PageConfig) {
    checkModules(page.grids)
}
