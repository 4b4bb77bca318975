/*
 * Pairs an optional user id with a reaction type string; both properties are mutable.
 */
package app.reactions

data class UserReactionPost(
    var userId: String?,
    var type: String
)
