/*
 * A callable that applies the view model's language to the context, then runs the completion
 * callback.
 */
package login.druid

import android.content.Context

internal class LogoutAction(
    private val viewModel: LoginScreenDruidViewModel,
    private val context: Context,
    private val onDone: () -> Unit
) : () -> Unit {
        override fun invoke() {
            viewModel.applyLanguage(context)
            onDone()
        }
}
