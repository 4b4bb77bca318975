/*
 * Ignores a team id and name pair, for callers that need a handler.
 */
package app.ui.generic

object TeamSelectNoOp : (String, String) -> Unit {
    override fun invoke(teamId: String, teamName: String) {}
}
