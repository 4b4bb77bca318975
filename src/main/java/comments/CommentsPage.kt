package comments

/**
 * The live commentary of a match.
 */
data class CommentsPage(
    val total: Int,
    val data: List<Comment2>,
)
