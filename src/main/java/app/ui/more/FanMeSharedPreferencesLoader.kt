/*
 * A suspending loader that returns whatever the view model's local-fan use case yields.
 */
package app.ui.more

class FanMeSharedPreferencesLoader(
    private val viewModel: MoreViewModel,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return viewModel.getLocalFanUseCase.invoke()
    }

}
