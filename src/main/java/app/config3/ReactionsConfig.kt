/*
 * Groups a status flag, a list of content strings and the exclusive settings, held by Config.
 */
package app.config3

data class ReactionsConfig(
    val status: Boolean,
    val content: List<String>,
    val exclusive: AppReactionsExclusive
)
