/*
 * Fills a lazy list with one row per language and handles a tap by moving the selected flag to the
 * tapped entry. After a pause it returns to the previous screen and applies the language. The list
 * is a snapshot list, so replacing entries recomposes the affected rows.
 */
package app.ui.more

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.model.Language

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
        listScope.items(
            count = languages.size
        ){ index ->
            val language = languages[index]
            LanguageItemDrawer(
                index = index,
                language = language,
                viewModel = viewModel
            ){ position ->
                val checked = languages[position]
                // Exactly one entry must be selected beforehand: first throws when none is, and
                // only the first match is cleared.
                val selectedLanguage = languages.first { it.isSelected }
                // The old selection and the new one are both replaced list entries.
                languages[languages.indexOf(selectedLanguage)] = selectedLanguage.copy(isSelected = false)
                // Replace the tapped entry with a selected copy
                languages[index] = Language(
                    id = checked.id,
                    name = checked.name,
                    locale = checked.locale,
                    countryCode = checked.countryCode,
                    isoCode = checked.isoCode,
                    direction = checked.direction,
                    isMain = checked.isMain,
                    isSelected = true
                )
                // The one-second delay leaves the new checkmark on screen before the back stack is
                // popped.
                scope.launch {
                    delay(1000L)
                    controller.popBackStack()
                    // Re-reads the entry so that the selected copy written above is the one passed
                    // on.
                    val selectedApp = languages[index]
                    viewModel.moreItems.clear()
                    // NonCancellable lets the language change finish even if scope is cancelled
                    // while it runs.
                    withContext(NonCancellable) {
                        ChangeLanguageAction(
                            viewModel = viewModel,
                            language = selectedApp,
                            context = context
                        )()
                    }
                }
            }
        }
    }
}
