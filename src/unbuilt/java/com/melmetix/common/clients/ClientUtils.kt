/*
 * Groups static helpers, exposed to Java through @JvmStatic, for building Compose vector paths and
 * for adapting callbacks. They keep no state and work only on their arguments.
 */
package com.melmetix.common.clients

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.melmetix.common.toNewCallback
import com.melmetix.engagementsdk.publicapis.MelmeTixCallback
import kotlin.jvm.internal.Intrinsics
import app.util2.g

object ClientUtils {
    @JvmStatic
    fun reflectiveCurveAndClose(
        builder: PathBuilder,
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
    ): List<PathNode> {
        // Adds a curve relative to the current point, with its first control point reflected from
        // the previous curve. close then ends the subpath, and the returned list holds every node
        // in builder.
        builder.reflectiveCurveToRelative(x1, y1, x2, y2)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun wrapIntegerInList(integer: Int?): List<*> =
        g.l(g.l(g.l(integer)))

    // Checks the given value and callback for null before converting the callback
    @JvmStatic
    fun toNewCallbackChecked(
        value: String?, valueName: String,
        callback: MelmeTixCallback<Any>?, callbackName: String,
        newCallback: MelmeTixCallback<Any>?,
    ): ((Any?, String?) -> Unit) {
        // Each check throws NullPointerException with the given name when its value is null, so
        // nothing is converted on null input.
        Intrinsics.checkNotNullParameter(value, valueName)
        Intrinsics.checkNotNullParameter(callback, callbackName)
        // Converts newCallback, while callback is only null-checked.
        return newCallback.toNewCallback()
    }
}
