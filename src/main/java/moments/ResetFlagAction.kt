/*
 * Clears the view model's preparing flag when invoked.
 */
package moments

internal class ResetFlagAction(private val owner: MomentsPlayerFragment) : Function0<Unit> {
    override fun invoke() {
        owner.viewModel.preparing = false
    }
}
