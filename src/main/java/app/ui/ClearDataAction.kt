/*
 * A no-argument callback that calls redirectToPlayStore with its held context.
 */
package app.ui

import android.content.Context

internal class ClearDataAction(private val context: Context) : () -> Unit {

    override fun invoke() {
        redirectToPlayStore(context)
    }
}
