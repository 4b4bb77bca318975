/*
 * Holds one reaction as a free-form, mutable string.
 */
package app.reactions

data class UserReaction(
    var reaction: String
)
