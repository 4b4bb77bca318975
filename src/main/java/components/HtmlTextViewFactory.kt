package components

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Creates the TextView an HtmlText draws into; its links open on tap.
 */
internal object HtmlTextViewFactory : (Context) -> TextView {
    override fun invoke(context: Context): TextView = TextView(context).apply {
        movementMethod = LinkMovementMethod.getInstance()
    }
}
