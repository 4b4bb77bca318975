/*
 * Keeps a weak reference to a container view, so this holder does not keep the view alive.
 */
package app.widget2

import android.view.View
import java.lang.ref.WeakReference

class ContainerRef(containerView: View) {

    val containerView = WeakReference(containerView)
}
