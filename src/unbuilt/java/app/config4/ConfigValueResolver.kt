/*
 * Holds two unrelated classes. One looks up a single string setting by key through a lock-guarded
 * cache and a ContentResolver: under the lock it checks and refreshes the cache, then it reads
 * from the resolver outside the lock and stores the result only if the cache generation is
 * unchanged. The other is a GestureState that decides whether a touch starts a swipe, copies the
 * touch details and switches the stack manager to its swiping state.
 */
package app.config4

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.gesture.DirectionResolver
import app.gesture.GestureActionStackManager
import app.gesture.GestureState
import com.google.android.gms.internal.measurement.a5_2
import com.google.android.gms.internal.measurement.c5_2
import com.google.android.gms.internal.measurement.e5_2
import com.google.android.gms.internal.measurement.f5_2
import com.google.android.gms.internal.measurement.o5_2
import com.google.android.gms.internal.measurement.w4_2
import com.google.android.gms.internal.measurement.z4_2
import java.util.HashMap

class LegacyConfigValueResolver(
    private val coreApp: o5_2,
    private val configKey: String,
) {
    fun resolveValue(): String? {
        val contentResolver = coreApp.a.contentResolver
        val delegate = w4_2.a as a5_2
        if (contentResolver == null) {
            throw IllegalStateException("ContentResolver needed with GservicesDelegateSupplier.init()")
        }
        // The block either leaves resolveValue through the returns inside it or yields the
        // generation token that is later used to detect a reset.
        val generation = synchronized(delegate) {
            // On first use it builds an empty map, takes a new token and registers an observer on
            // z4_2.a with descendants included.
            if (delegate.b == null) {
                delegate.a.set(false)
                delegate.b = HashMap(16, 1.0f)
                delegate.g = Any()
                contentResolver.registerContentObserver(z4_2.a, true, c5_2(delegate))
            } else if (delegate.a.getAndSet(false)) {
                delegate.b.clear()
                delegate.c.clear()
                delegate.d.clear()
                delegate.e.clear()
                delegate.f.clear()
                delegate.g = Any()
                delegate.h = false
            }
            val current = delegate.g
            // containsKey is used rather than a null test, so a cached null counts as a hit and
            // returns null without a new lookup.
            if (delegate.b.containsKey(configKey)) {
                return delegate.b[configKey]
            }
            // A key that matches any prefix is answered only from the bulk load. It returns the
            // cached value or null and never reaches the single-key read below.
            for (prefix in delegate.i) {
                if (configKey.startsWith(prefix)) {
                    if (!delegate.h) {
                        val prefixed = try {
                            e5_2.b(contentResolver, delegate.i)
                        } catch (e: f5_2) {
                            null
                        }
                        if (prefixed != null) {
                            if (!prefixed.isEmpty()) {
                                val keys = prefixed.keys
                                // Keys already held in the maps c through f are removed from the
                                // loaded batch, so only the rest enter b.
                                keys.removeAll(delegate.c.keys)
                                keys.removeAll(delegate.d.keys)
                                keys.removeAll(delegate.e.keys)
                                keys.removeAll(delegate.f.keys)
                            }
                            if (!prefixed.isEmpty()) {
                                if (delegate.b.isEmpty()) {
                                    delegate.b = prefixed
                                } else {
                                    delegate.b.putAll(prefixed)
                                }
                            }
                            // h is set even when the batch was empty, so the load runs at most
                            // once per generation. A thrown f5_2 leaves h false, which allows a
                            // retry.
                            delegate.h = true
                        }
                        if (delegate.b.containsKey(configKey)) {
                            return delegate.b[configKey]
                        }
                    }
                    return null
                }
            }
            current
        }
        // The per-key read runs outside the lock, and an f5_2 makes the method return null without
        // caching anything.
        var value: String? = try {
            e5_2.a(contentResolver, configKey)
        } catch (e: f5_2) {
            return null
        }
        if (value != null && value.equals(null)) {
            value = null
        }
        // Only cache the fetched value if the cache was not reset in the meantime
        synchronized(delegate) {
            // The === test compares the token object itself. Each reset makes a new Any(), so any
            // reset during the read counts as a change.
            if (generation === delegate.g) {
                delegate.b[configKey] = value
            }
        }
        return value
    }
}

class GestureActionHandler(
    private val directionResolver: DirectionResolver,
    private val pushActionHandler: GestureActionStackManager,
) : GestureState {

    /**
     * The handler reports itself as idle with state 0 and isActive false, and it claims a touch
     * only when the resolved direction is allowed by the target's swipe policy.
     */
    override val state: Int get() = 0
    override val isActive: Boolean get() = false

    override fun handleTouch(event: MotionEvent): Boolean {
        val recyclerView: RecyclerView? = pushActionHandler.target?.recyclerView

        if (!directionResolver.resolve(recyclerView, event)) {
            return false
        }

        // Forward needs canSwipeForward and backward needs canSwipeBackward. A null target or
        // policy counts as not allowed, since null == true is false.
        val isSwipeComplete =
            pushActionHandler.target?.swipePolicy?.canSwipeForward() == true && directionResolver.isForward ||
                    pushActionHandler.target?.swipePolicy?.canSwipeBackward() == true && !directionResolver.isForward

        if (!isSwipeComplete) {
            return false
        }

        // Only the first pointer's id is stored. These fields are set before the switch because
        // the direction below is read back from nextState.stateMachine.touchInfo.
        pushActionHandler.touchInfo.pointerId = event.getPointerId(0)
        pushActionHandler.touchInfo.startPosition = directionResolver.startPosition
        pushActionHandler.touchInfo.isForward = directionResolver.isForward

        val nextState = pushActionHandler.swipingState
        val fromState = pushActionHandler.currentState
        pushActionHandler.currentState = nextState

        // Direction 1 means forward and 2 means backward, so a backward swipe sets 2.
        nextState.direction = if (nextState.stateMachine.touchInfo.isForward) 1 else 2
        fromState.state

        // The starting event is passed to the swiping state so it handles that touch too, and
        // returning true consumes it.
        pushActionHandler.swipingState.handleTouch(event)

        return true
    }
}
