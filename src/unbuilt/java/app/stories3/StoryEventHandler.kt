package app.stories3

import playback.PlaybackEvent

internal class StoryEventHandler(private val fragment: StoriesFragment) : suspend (PlaybackEvent?) -> Unit {

    /**
     * Null and every event other than MomentChanged are ignored; only moment changes advance the
     * story.
     */
    override suspend fun invoke(playbackEvent: PlaybackEvent?) {
        when (playbackEvent) {
            is PlaybackEvent.MomentChanged -> fragment.advanceToStory(moment = playbackEvent.moment)
            // Other events need no handling here
            else -> {}
        }
    }

}
