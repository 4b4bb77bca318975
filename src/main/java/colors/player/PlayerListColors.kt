/*
 * Holds nullable colors for three player list card styles, A to C, with five slots each:
 * background, image background, name, number and position. Every slot defaults to null, so a
 * caller names only the slots it sets.
 */
package colors.player

import androidx.compose.ui.graphics.Color

/**
 * PlayerListColors() with no arguments gives an all-null set, and generated equality compares all
 * fifteen fields.
 */
data class PlayerListColors(
    val cardABgColor: Color? = null,
    val cardAImageBgColor: Color? = null,
    val cardANameColor: Color? = null,
    val cardANumberColor: Color? = null,
    val cardAPositionColor: Color? = null,
    val cardBBgColor: Color? = null,
    val cardBImageBgColor: Color? = null,
    val cardBNameColor: Color? = null,
    val cardBNumberColor: Color? = null,
    val cardBPositionColor: Color? = null,
    val cardCBgColor: Color? = null,
    val cardCImageBgColor: Color? = null,
    val cardCNameColor: Color? = null,
    val cardCNumberColor: Color? = null,
    val cardCPositionColor: Color? = null
) {
    /**
     * Prints the fields in declaration order under the label ModuleStylePlayerList, with null for
     * unset slots.
     */
    override fun toString(): String =
        "ModuleStylePlayerList(cardABgColor=$cardABgColor, cardAImageBgColor=$cardAImageBgColor, " +
            "cardANameColor=$cardANameColor, cardANumberColor=$cardANumberColor, " +
            "cardAPositionColor=$cardAPositionColor, cardBBgColor=$cardBBgColor, " +
            "cardBImageBgColor=$cardBImageBgColor, cardBNameColor=$cardBNameColor, " +
            "cardBNumberColor=$cardBNumberColor, cardBPositionColor=$cardBPositionColor, " +
            "cardCBgColor=$cardCBgColor, cardCImageBgColor=$cardCImageBgColor, " +
            "cardCNameColor=$cardCNameColor, cardCNumberColor=$cardCNumberColor, " +
            "cardCPositionColor=$cardCPositionColor)"
}
