package app.stories3

/**
 * What the stories pages ask of the screen that shows them.
 */
internal interface StoriesPresenterBase {
    /** The close button: the player closes. */
    fun onExit()

    /** The share button of the page on screen. */
    fun onShareClicked()

    /** The mute button: sound is turned on or off for every page. */
    fun onMuteClicked()
}
