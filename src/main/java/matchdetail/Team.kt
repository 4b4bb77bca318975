package matchdetail

/** A team of a match as the match header reads it: the built match team. */
typealias Team = games.TeamMatch
