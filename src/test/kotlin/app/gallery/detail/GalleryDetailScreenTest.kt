/*
 * Draws the gallery detail grid and its image carousel over a GalleryDetailViewModel that loads
 * "gal-1" from the stub backend. The Compose clock is advanced by hand, so frames run only after
 * the view model's state holds the gallery. Before drawing, a ViewModelStoreOwner with a
 * ReactionsViewModel already built is provided through LocalViewModelStoreOwner. One Session
 * serves both view models.
 */
package app.gallery.detail

import analytics.DataLayerTracker
import androidx.activity.ComponentActivity
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.authentication.testConfig
import app.repositories.GalleryRepository
import app.gallery.domain.GetGalleryDetailUseCase
import app.repositories.ClubBackendRule
import app.repositories.ReactionsRepository
import app.session.Session
import content.awaitMain
import content.hostActivity
import either.Either
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactions.ReactionsViewModel
import usecases.GetReactionsUseCase
import usecases.GetUserReactionUseCase
import usecases.GetUserTypeUseCase
import usecases.PostUserReactionUseCase

@RunWith(RobolectricTestRunner::class)
class GalleryDetailScreenTest {
    private val stub = ClubBackendRule()
    private val compose = createAndroidComposeRule<ComponentActivity>()
    /**
     * hostActivity sits between the stub and the Compose rule, so it is in place before the
     * activity starts.
     */
    @get:Rule val rules: RuleChain = RuleChain.outerRule(stub).around(hostActivity()).around(compose)

    /**
     * The gallery and reactions view models share this session.
     */
    private val session = Session(testConfig("guest"))
    /**
     * The view model reads the gallery id from its SavedStateHandle.
     */
    private fun galleryViewModel() = GalleryDetailViewModel(
        SavedStateHandle(mapOf("galleryId" to "gal-1")), session, GetGalleryDetailUseCase(GalleryRepository(stub.config, stub.api())),
    )

    // The grid and the carousel ask hiltViewModel() for their reactions view model: the store already holds it.
    private fun reactionsOwner(): ViewModelStoreOwner {
        // The repository takes two api() instances from the stub.
        val reactions = ReactionsRepository(stub.config, stub.api(), stub.api())
        val owner = object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }
        // The provider's get builds the ReactionsViewModel through this factory and stores it in
        // the owner's store, so later lookups from that owner reuse it. The factory ignores
        // modelClass and always returns a ReactionsViewModel through an unchecked cast.
        ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = ReactionsViewModel(
                session, GetReactionsUseCase(reactions), GetUserReactionUseCase(reactions, session),
                PostUserReactionUseCase(reactions, session), GetUserTypeUseCase(session),
            ) as T
        })[ReactionsViewModel::class.java]
        return owner
    }

    @Test
    fun theGridShowsTheGalleryAndATapOpensTheCarouselOnThatImage() {
        val vm = galleryViewModel()
        val owner = reactionsOwner()
        // With autoAdvance off, frames run only when advanceTimeByFrame is called.
        compose.mainClock.autoAdvance = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                GalleryDetailScreen(DataLayerTracker(), rememberScaffoldState(), vm, onBackPress = {}, onLoginClick = {})
            }
        }
        // Waits until the gallery state holds a non-null Right value.
        awaitMain { (vm.uiState.value.gallery as? Either.Right)?.value != null }
        // Two frames are run so the loaded gallery is recomposed and laid out.
        compose.mainClock.advanceTimeByFrame()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("Matchday in pictures").assertExists()
        compose.onNodeWithText("01/05/2024").assertExists()

        // The first image of the grid opens the carousel, its counter on 1 of 3.
        compose.onAllNodesWithContentDescription("").filter(hasClickAction())[0].performClick()
        compose.mainClock.advanceTimeByFrame()
        compose.mainClock.advanceTimeByFrame()
        // The counter is one-based, so "1/3" is the first of three images.
        compose.onNodeWithText("1/3").assertExists()
    }

    @Test
    fun theCarouselsBackArrowReportsTheImageShown() {
        val vm = galleryViewModel()
        val owner = reactionsOwner()
        // Stays -1 if the callback never fires.
        var reported = -1
        compose.mainClock.autoAdvance = false
        compose.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                // The start index 2 is zero-based, so the counter reads "3/3".
                ShowCarrouselDetail(DataLayerTracker(), vm, 2, onLoginClick = {}) { reported = it }
            }
        }
        awaitMain { (vm.uiState.value.gallery as? Either.Right)?.value != null }
        compose.mainClock.advanceTimeByFrame()
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithText("3/3").assertExists()
        compose.onNodeWithContentDescription("back").performClick()
        // The back arrow reports the zero-based index of the image still on screen.
        assertEquals(2, reported)
    }
}
