/*
 * Accepts a NextEvent and does nothing, for callers that require a handler.
 */
package app.ui.generic

import app.events.NextEvent

object ActionsNoOp : (NextEvent) -> Unit {
    override fun invoke(next: NextEvent) {}
}
