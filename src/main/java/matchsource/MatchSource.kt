package matchsource

/**
 * Where a match is served from: source is the repository type ("client" or "master") its other
 * calls take.
 */
data class MatchSource(
    val id: String,
    val source: String,
)
