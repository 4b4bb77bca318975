/*
 * Supplies the current session user's name, or null when no user is set.
 */
package app.ui.more

class FanNameProvider(private val viewModel: MoreViewModel) : suspend () -> String? {
    override suspend fun invoke(): String? {
        return viewModel.session.user?.name
    }
}
