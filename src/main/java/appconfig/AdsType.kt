package appconfig

/**
 * Where ads go in the moments player.
 */
internal sealed class AdsType

/** An ad after every [count] moments. */
internal data class EveryNMoments(val count: Int) : AdsType()
