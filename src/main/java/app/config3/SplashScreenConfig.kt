/*
 * Holds splash screen settings: boolean flags, claim text, image strings, a SplashVariant, and a
 * string list of sponsors.
 */
package app.config3

data class SplashScreenConfig(
    /** Flags*/
    val hasClaim: Boolean,
    /** Strings*/
    val claim: String,
    /** Splash Variant */
    val splashVariant: SplashVariant,
    val splashImage: String,
    val shieldImage: String,
    val hasPill: Boolean,
    val hasShield: Boolean,
    val hasSponsors: Boolean,
    val sponsorList: List<String>
)
