/*
 * Tests that a page preview opens only with its matching hash. The view model is built from use
 * cases and the app session taken from graphOn's graph for the rule's backend. The test waits with
 * idleUntil after each call, because results arrive asynchronously.
 */
package previewapp

import app.di2.graphOn
import app.di2.idleUntil
import app.repositories.ClubBackendRule
import either.Either
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewAppScreenViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    @Test
    fun aPagePreviewOpensWithItsHashOnly() {
        // g is the dependency graph wired to this test's backend; each .get() supplies one
        // dependency.
        val g = graphOn(stub)
        val viewModel = PreviewAppScreenViewModel(g.getPagePreviewUseCase.get(), g.getBrandingsByIdUseCase.get(), g.appSession.get())

        viewModel.getPagePreview("page-draft", "preview-123")
        idleUntil { (viewModel.uiState.value.pagePreviewInfo as? Either.Right)?.value != null }
        assertEquals("page-draft", (viewModel.uiState.value.pagePreviewInfo as Either.Right).value?.id)
        // Branding must be ready once the preview has loaded.
        assertTrue(viewModel.isBrandingReady())

        // The same page id with a different hash ends in Either.Left.
        viewModel.getPagePreview("page-draft", "other")
        idleUntil { viewModel.uiState.value.pagePreviewInfo is Either.Left }
        assertTrue(viewModel.uiState.value.pagePreviewInfo is Either.Left)
    }
}
