/*
 * Checks the page screen's view model against the stubbed club backend. Each case builds a fresh
 * view model for one page id through viewModel, which blocks until the first load settles, then
 * reads its ui state, branding and hidden-page flags.
 */
package app.ui.generic

import androidx.lifecycle.SavedStateHandle
import app.di2.graphOn
import app.di2.idleUntil
import app.repositories.ClubBackendRule
import app.theme.ThemeMode
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenericScreenViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    private fun viewModel(pageId: String): GenericScreenViewModel {
        val g = graphOn(stub)
        // The saved state carries the route arguments, and tabBar "true" is why showTabBar holds.
        // The wait ends once loading is off and pageInfo is not a Right holding null, so an
        // unknown id that ends in Left releases it too.
        return GenericScreenViewModel(
            SavedStateHandle(mapOf("pageId" to pageId, "tabBar" to "true")), g.appSession.get(), g.getPageUseCase.get(),
            g.getHiddenPageUseCase.get(), g.getBrandingsByIdUseCase.get()
        ).also { vm -> idleUntil { !vm.uiState.value.loading && vm.uiState.value.pageInfo.let { it !is Either.Right || it.value != null } } }
    }

    @Test
    fun thePageOfTheRouteLoadsAndItsOwnBrandingIsFetched() {
        val home = viewModel("page-home")
        assertEquals("page-home", (home.uiState.value.pageInfo as Either.Right).value?.id)
        assertTrue(home.showTabBar)
        assertTrue(home.getPageVisible())

        val legal = viewModel("page-legal")
        assertEquals("brand-dark", legal.branding?.id)
        assertEquals(ThemeMode.DARK, legal.branding?.theme)
        assertFalse(legal.getPageVisible())

        // An id the backend lacks ends as Left, not as a Right with null.
        assertTrue(viewModel("no-such-page").uiState.value.pageInfo is Either.Left)
    }

    @Test
    fun aRestrictedPageOpensWithItsPasswordOnly() = runBlocking {
        val members = viewModel("page-members")
        getHiddenPage(members, "wrong")
        assertTrue(members.hiddenPageError.value)
        // As asserted, a wrong password sets the error and leaves the loading flag on. Only the
        // right password clears it and loads the page.
        assertTrue(members.isHiddenPageLoading.value)

        getHiddenPage(members, "club1900")
        assertFalse(members.isHiddenPageLoading.value)
        assertEquals("page-members", (members.uiState.value.pageInfo as Either.Right).value?.id)
    }
}
