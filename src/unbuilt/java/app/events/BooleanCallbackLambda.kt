package app.events

import core.UnitValue
import functions.Callback1
import kotlin.jvm.internal.Lambda
import model.NotificationItem

/**
 * Binds one item so a caller that passes a Boolean can trigger a callback expecting that item.
 */
class BooleanCallbackLambda(
    @JvmField val target: NotificationItem,
    @JvmField val callback: Callback1<NotificationItem, UnitValue>
) : Lambda<UnitValue>(1), Callback1<Boolean, UnitValue> {
    // The boolean result is ignored; the item is always passed on to the callback.
    override fun invoke(ignored: Boolean): UnitValue {
        callback.invoke(target)
        return UnitValue.INSTANCE
    }
}
