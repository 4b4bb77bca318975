package app.allnews

import android.content.Context
import app.page.Preset
import app.presetkeys.concatenate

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
        // Marks the tab as loading before the fetch; concatenate(preset) must give the same key
        // AllNewsScreen reads.
        viewModel.categoriesByTab[concatenate(preset)] = AllNewsViewModel.UiStateCategories(loading = true)
        val categories = viewModel.getTabsCategories(preset, context, forceRefresh)
        // Replaces the whole entry, which clears loading.
        viewModel.categoriesByTab[concatenate(preset)] = AllNewsViewModel.UiStateCategories(
            loading = false,
            categories = categories
        )
    }
}
