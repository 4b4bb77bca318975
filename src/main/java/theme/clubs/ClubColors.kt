/*
 * Holds the five nullable colors a club card draws with; null means no color was supplied, as in
 * the LocalClubColors default.
 */
package theme.clubs

import androidx.compose.ui.graphics.Color

data class ClubColors internal constructor(
    val cardImageBgColor: Color?,
    val spacerColor: Color?,
    val cardTextBgColor: Color?,
    val teamTextColor: Color?,
    val venueTextColor: Color?,
) {
    /**
     * Prints under the label ModuleStyleClubItem, not the class name.
     */
    override fun toString(): String =
        "ModuleStyleClubItem(cardImageBgColor=$cardImageBgColor, spacerColor=$spacerColor, " +
            "cardTextBgColor=$cardTextBgColor, teamTextColor=$teamTextColor, venueTextColor=$venueTextColor)"
}
