package app.allnews

import android.content.Context
import app.page.Preset
import data.mapper.concatenate

// **************************************************
// Classe para carregar categorias
// **************************************************
class TabsCategoriesLoader(
    private val viewModel: AllNewsViewModel,
    private val preset: Preset,
    private val context: android.content.Context,
    private val forceRefresh: Boolean
) {
    suspend fun load() {
        // Marks the tab as loading before the fetch; preset.concatenate() must give the same key
        // AllNewsScreen reads.
        viewModel.categoriesByTab[preset.concatenate()] = AllNewsViewModel.UiStateCategories(loading = true)
        val categories = viewModel.getTabsCategories(preset, context, forceRefresh)
        // Replaces the whole entry, which clears loading.
        viewModel.categoriesByTab[preset.concatenate()] = AllNewsViewModel.UiStateCategories(
            loading = false,
            categories = categories
        )
    }
}
