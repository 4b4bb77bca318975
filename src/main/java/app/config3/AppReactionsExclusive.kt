/*
 * Pairs a status flag with a title-and-subtitle message, held by ReactionsConfig as its exclusive
 * field.
 */
package app.config3

data class AppReactionsExclusive(
    val status: Boolean,
    val message: MessageReactions
)
