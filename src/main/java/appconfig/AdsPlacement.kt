package appconfig

/**
 * Where ads go in the stories player.
 */
internal sealed class AdsPlacement

/** An ad story after every [count] stories. */
internal data class EveryNStories(val count: Int) : AdsPlacement()

/** An ad page after every [count] pages. */
internal data class EveryNPages(val count: Int) : AdsPlacement()
