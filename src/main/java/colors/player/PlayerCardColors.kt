/*
 * Holds nullable Compose colors for four player card styles, A to D, each with the same eight
 * slots: background, image background, number background, name, number, position, stat title and
 * stat value. No parameter has a default, so every constructor call must pass all 32 values, with
 * null given explicitly for any slot left unset. The only custom behaviour is the string form,
 * which replaces the one Kotlin would generate.
 */
package colors.player

import androidx.compose.ui.graphics.Color

/**
 * As a data class, equals and hashCode compare all 32 fields, and copy can change a single slot,
 * for example copy(cardBNameColor = c), while the other 31 are kept.
 */
data class PlayerCardColors(
    val cardABgColor: Color?,
    val cardAImageBgColor: Color?,
    val cardANumberBgColor: Color?,
    val cardANameColor: Color?,
    val cardANumberColor: Color?,
    val cardAPositionColor: Color?,
    val cardAStatTitleColor: Color?,
    val cardAStatValueColor: Color?,
    val cardBBgColor: Color?,
    val cardBImageBgColor: Color?,
    val cardBNumberBgColor: Color?,
    val cardBNameColor: Color?,
    val cardBNumberColor: Color?,
    val cardBPositionColor: Color?,
    val cardBStatTitleColor: Color?,
    val cardBStatValueColor: Color?,
    val cardCBgColor: Color?,
    val cardCImageBgColor: Color?,
    val cardCNumberBgColor: Color?,
    val cardCNameColor: Color?,
    val cardCNumberColor: Color?,
    val cardCPositionColor: Color?,
    val cardCStatTitleColor: Color?,
    val cardCStatValueColor: Color?,
    val cardDBgColor: Color?,
    val cardDImageBgColor: Color?,
    val cardDNumberBgColor: Color?,
    val cardDNameColor: Color?,
    val cardDNumberColor: Color?,
    val cardDPositionColor: Color?,
    val cardDStatTitleColor: Color?,
    val cardDStatValueColor: Color?
) {
    /**
     * Lists every field in declaration order under the label ModuleStylePlayerCard rather than the
     * class name, so log output carries that label; an unset slot prints as null.
     */
    override fun toString(): String =
        "ModuleStylePlayerCard(cardABgColor=$cardABgColor, cardAImageBgColor=$cardAImageBgColor, " +
            "cardANumberBgColor=$cardANumberBgColor, cardANameColor=$cardANameColor, " +
            "cardANumberColor=$cardANumberColor, cardAPositionColor=$cardAPositionColor, " +
            "cardAStatTitleColor=$cardAStatTitleColor, cardAStatValueColor=$cardAStatValueColor, " +
            "cardBBgColor=$cardBBgColor, cardBImageBgColor=$cardBImageBgColor, " +
            "cardBNumberBgColor=$cardBNumberBgColor, cardBNameColor=$cardBNameColor, " +
            "cardBNumberColor=$cardBNumberColor, cardBPositionColor=$cardBPositionColor, " +
            "cardBStatTitleColor=$cardBStatTitleColor, cardBStatValueColor=$cardBStatValueColor, " +
            "cardCBgColor=$cardCBgColor, cardCImageBgColor=$cardCImageBgColor, " +
            "cardCNumberBgColor=$cardCNumberBgColor, cardCNameColor=$cardCNameColor, " +
            "cardCNumberColor=$cardCNumberColor, cardCPositionColor=$cardCPositionColor, " +
            "cardCStatTitleColor=$cardCStatTitleColor, cardCStatValueColor=$cardCStatValueColor, " +
            "cardDBgColor=$cardDBgColor, cardDImageBgColor=$cardDImageBgColor, " +
            "cardDNumberBgColor=$cardDNumberBgColor, cardDNameColor=$cardDNameColor, " +
            "cardDNumberColor=$cardDNumberColor, cardDPositionColor=$cardDPositionColor, " +
            "cardDStatTitleColor=$cardDStatTitleColor, cardDStatValueColor=$cardDStatValueColor)"
}
