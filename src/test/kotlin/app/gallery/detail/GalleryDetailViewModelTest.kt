/*
 * Checks the gallery detail view model and the related-galleries use case against the
 * ClubBackendRule backend. The view model reads its gallery id from a SavedStateHandle, loads
 * through GetGalleryDetailUseCase and reports the result in uiState as an Either, so each test
 * waits on that state instead of a callback.
 */
package app.gallery.detail

import androidx.lifecycle.SavedStateHandle
import app.authentication.testConfig
import app.gallery.domain.GetGalleryDetailUseCase
import app.gallery.domain.GetRelatedGalleries
import app.repositories.ClubBackendRule
import app.repositories.GalleryRepository
import app.session.Session
import content.awaitMain
import either.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GalleryDetailViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    private fun repository() = GalleryRepository(stub.config, stub.api())

    @Test
    fun aGalleryLoadsWithItsImagesAndAMissingOneIsAnError() {
        val vm = GalleryDetailViewModel(SavedStateHandle(mapOf("galleryId" to "gal-1")), Session(testConfig("guest")), GetGalleryDetailUseCase(repository()))
        // Waits until loading has ended and the gallery is a Right holding a non-null value; the
        // cast and !! on the next line rely on this.
        awaitMain { !vm.uiState.value.loading && (vm.uiState.value.gallery as? Either.Right)?.value != null }
        val gallery = (vm.uiState.value.gallery as Either.Right).value!!
        assertEquals(3, gallery.imageCollection.size)
        assertEquals("01/05/2024", gallery.publishedAt)

        val missing = GalleryDetailViewModel(SavedStateHandle(mapOf("galleryId" to "gal-404")), Session(testConfig("guest")), GetGalleryDetailUseCase(repository()))
        // An id the backend does not know ends as a Left in the same gallery field.
        awaitMain { missing.uiState.value.gallery is Either.Left }
    }

    @Test
    fun relatedGalleriesLeaveTheCurrentOneOutAndAFailureIsAnEmptyList() = runBlocking {
        val related = GetRelatedGalleries(repository())
        // The current gallery gal-1 is passed so it is left out; for cat-club only gal-3 remains.
        val found = related("gal-1", "cat-first-team", emptyList())
        assertEquals(emptyList<String>(), found.map { it.id })
        assertEquals(listOf("gal-3"), related("gal-1", "cat-club", emptyList()).map { it.id })
    }
}
