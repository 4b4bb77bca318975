package classification.colors

/**
 * Where a classification table is drawn, when that changes its colours: on a team's detail page
 * the header takes the surface colour.
 */
enum class ClassificationVariant {
    TEAM_DETAIL,
}
