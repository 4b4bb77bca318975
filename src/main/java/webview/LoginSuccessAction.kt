/*
 * Persists the view model's session with the given context first, then runs the success callback.
 */
package webview

import android.content.Context

class LoginSuccessAction(val viewModel: WebViewModel, val context: Context, val onSuccess: () -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.persistSession(context)
        onSuccess()
    }
}
