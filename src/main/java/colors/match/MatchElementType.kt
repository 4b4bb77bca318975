package colors.match

/**
 * The parts of a match card that change colour once the match has started.
 */
enum class MatchElementType {
    CARD_BACKGROUND,
    CARD_BACKGROUND_MINI,
    COMPETITION_TEXT,
    VENUE_TEXT,
    SCORE_TEXT,
    SCORE_BACKGROUND,
    TEAM_TEXT,
}
