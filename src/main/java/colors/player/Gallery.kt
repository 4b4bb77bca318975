package colors.player

/**
 * The player lists whose cards take their own colours.
 */
enum class Gallery {
    /** The players of a team's detail page. */
    TEAM_DETAIL_LIST_PLAYER,
}
