/*
 * Holds a view together with a mutable attached flag and a mutable set of observers of any type.
 */
package app.playback

import android.view.View

class ViewTracker(val targetView: View) {
    var attached = false
    val observers = mutableSetOf<Any>()
}
