/*
 * Three boolean switches for the more screen, held in Config as moreScreenConfig.
 */
package app.config3

data class MoreScreenConfig(
    val showLogin: Boolean,
    val showSearchBar: Boolean,
    val showRRSS: Boolean
)
