/*
 * A title and subtitle pair, carried as the message of AppReactionsExclusive.
 */
package app.config3

data class MessageReactions(
    val title: String,
    val subtitle: String
)
