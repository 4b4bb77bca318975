/*
 * Tests VideoDetailViewModel with a SavedStateHandle holding the video id and use cases over one
 * VideoRepository on the stub backend. The model loads the detail from that id with no call from
 * the test, which only waits; the next and related videos load only when asked, each into its own
 * state flow.
 */
package app.videodetail

import androidx.lifecycle.SavedStateHandle
import app.authentication.testConfig
import app.repositories.ClubBackendRule
import app.repositories.VideoRepository
import app.session.Session
import app.video.usecase.GetNextVideo
import app.video.usecase.GetRelatedVideosByCategory
import app.video.usecase.GetVideoDetail
import content.awaitMain
import either.Either
import app.session.Language
import model.VideoProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoDetailViewModelTest {
    @get:Rule val stub = ClubBackendRule()

    private fun viewModel(videoId: String): VideoDetailViewModel {
        val repository = VideoRepository(stub.config, stub.api())
        return VideoDetailViewModel(
            SavedStateHandle(mapOf("videoId" to videoId)), Session(testConfig("guest")), GetVideoDetail(repository),
            GetRelatedVideosByCategory(repository), GetNextVideo(repository), Language(code = "en"),
        )
    }

    @Test
    fun aVideoLoadsWithItsEmbedAndItsNextAndRelatedVideos() {
        val vm = viewModel("vid-2")
        awaitMain { (vm.videoDetailState.value.video as? Either.Right)?.value != null }
        val video = (vm.videoDetailState.value.video as Either.Right).value!!
        assertEquals(VideoProvider.VIMEO, video.source?.provider)
        // A Vimeo source carries the player embed URL.
        assertEquals("https://player.vimeo.com/video/76979871", video.source?.url)

        // The next video is the one published before this one's raw date.
        val latest = viewModel("vid-3")
        awaitMain { (latest.videoDetailState.value.video as? Either.Right)?.value != null }
        // Passes the loaded video, since the next one is found from its date.
        latest.loadNextVideo((latest.videoDetailState.value.video as Either.Right).value!!)
        awaitMain { (latest.nextVideoState.value.video as? Either.Right)?.value != null }
        assertEquals("vid-1", (latest.nextVideoState.value.video as Either.Right).value?.id)

        latest.loadRelatedVideos("cat-first-team")
        awaitMain { latest.relatedVideosState.value.isNotEmpty() }
        // cat-first-team holds vid-1 and vid-3, so with vid-3 open only vid-1 is related.
        assertEquals(listOf("vid-1"), latest.relatedVideosState.value.map { it.id })
    }

    @Test
    fun theOldestVideoHasNoNextOne() {
        val vm = viewModel("vid-2")
        awaitMain { (vm.videoDetailState.value.video as? Either.Right)?.value != null }
        vm.loadNextVideo((vm.videoDetailState.value.video as Either.Right).value!!)
        // vid-3's next is vid-1 and vid-2 has none: its next state ends as a Left, not as a Right
        // holding null.
        awaitMain { vm.nextVideoState.value.video is Either.Left }
    }
}
