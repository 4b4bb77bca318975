/*
 * Function object of one argument that ignores its input and always returns null.
 */
package app.ticketsale.buttons

import kotlin.jvm.internal.Lambda

class NullLambda(
    arity: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    companion object {
        val instance = NullLambda(1)
    }
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
