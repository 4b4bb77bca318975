/*
 * Wraps a lambda as a LifecycleEventObserver, handing each lifecycle event and its owner straight
 * to that lambda.
 */
package com.weldaria.maker.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverAdapter(private val action: (LifecycleOwner, Lifecycle.Event) -> Unit) :
    LifecycleEventObserver {

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) = action(source, event)
}
