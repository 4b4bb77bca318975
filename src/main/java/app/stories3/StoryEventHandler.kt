package app.stories3

import playback.PlayableState
import playback.Stopped

internal class StoryEventHandler(private val fragment: StoriesFragment) : suspend (PlayableState?) -> Unit {

    /**
     * Null and every state other than Stopped are ignored; only a stopped item, ready to load,
     * advances the story.
     */
    override suspend fun invoke(playbackEvent: PlayableState?) {
        when (playbackEvent) {
            is Stopped -> fragment.advanceToStory(playbackEvent.item)
            // Other events need no handling here
            else -> {}
        }
    }

}
