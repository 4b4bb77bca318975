package engine

import kotlin.coroutines.CoroutineContext

// Makes the call context reachable from inside the coroutine that executes the request.
internal class CallContextElement(val callContext: CoroutineContext) : CoroutineContext.Element {
    /**
     * The companion is the lookup key: context[CallContextElement] yields this element or null.
     */
    companion object CallContextElementKey : CoroutineContext.Key<CallContextElement>

    override val key: CoroutineContext.Key<CallContextElement> get() = CallContextElementKey
}
