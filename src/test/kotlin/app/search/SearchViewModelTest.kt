/*
 * Feeds SearchViewModel three queries in a row through onQueryChanged and reads searchState after
 * each one, so an error set by an earlier query must be cleared once a valid query arrives.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import com.weldaria.maker.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The search field's validation: empty and short queries carry their message, three characters or more none. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @Test
    fun anEmptyOrShortQueryCarriesItsMessageAndALongerOneNone() {
        val vm = SearchViewModel(SavedStateHandle())
        vm.onQueryChanged("")
        assertEquals(R.string.search_validator_empty, vm.searchState.value.error)
        // "go" has two characters, one short of the three needed.
        vm.onQueryChanged("go")
        assertEquals(R.string.search_validator_short, vm.searchState.value.error)
        vm.onQueryChanged("goal")
        assertNull(vm.searchState.value.error)
        assertEquals("goal", vm.searchState.value.value)
    }
}
