/*
 * When invoked, whatever the cause, unregisters the pre-draw listener from the stored observer if
 * still alive, otherwise from the view's current ViewTreeObserver.
 */
package app.image.size

import android.view.View
import android.view.ViewTreeObserver

internal class RemoveViewTreeListener(
    private val target: ViewTarget<View>,
    private val observer: ViewTreeObserver,
    private val listener: OneShotPreDrawListener2
) :
    Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            target.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

}
