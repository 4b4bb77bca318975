package app.ui.more

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import language.Language

class LanguageListBuilder(
    private val languages: SnapshotStateList<Language>,
    private val viewModel: MoreViewModel,
    private val scope: CoroutineScope,
    private val controller: NavController,
    private val context: Context
): Function1<LazyListScope,Unit>{

    override fun invoke(
        listScope: LazyListScope
    ){
        // Row count is read from the snapshot list, so replacing an entry recomposes the rows.
        listScope.items(
            count = languages.size
        ){ index ->
            val language = languages[index]
            languageItemDrawer(
                index = index,
                language = language,
                viewModel = viewModel
            ){ position ->
                val checked = languages[position]
                // Throws NoSuchElementException if no entry is selected, so one must already be
                // selected.
                val selectedLanguage = languages.first { it.selected }
                // Clears the old flag on the existing object, while the new selection is a
                // replaced list entry.
                selectedLanguage.selected = false
                // Replace the tapped entry with a selected copy
                languages[index] = Language(
                    id = checked.id,
                    name = checked.name,
                    locale = checked.locale,
                    isoCode = checked.isoCode,
                    dspLanguage = checked.dspLanguage,
                    direction = checked.direction,
                    isEnabled = checked.isEnabled,
                    selected = true
                )
                // Runs after the tap handler returns. The list is read again after the one-second
                // delay, after the back-stack pop.
                scope.launch {
                    delay(1000L)
                    controller.popBackStack()
                    val selectedApp = languages[index]
                    // The more items are cleared before ChangeLanguageAction runs.
                    viewModel.moreItems.clear()
                    runBlocking(
                        block = ChangeLanguageAction(
                            viewModel = viewModel,
                            selectedApp = selectedApp,
                            context = context
                        )
                    )
                }
            }
        }
    }
}
