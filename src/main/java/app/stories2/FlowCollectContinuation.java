/*
 * Holds the suspended state of a call to the filtering collector's emit. On resume it stores the
 * result, marks the state and re-enters emit with this same object, so emit picks up where it
 * stopped.
 */
package app.stories2;

import app.blaze.widgets.FilteringCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final FilteringCollector collector;
    public Object result;
    public int state;

    public FlowCollectContinuation(FilteringCollector filteringCollector, Continuation continuation) {
        super(continuation);
        this.collector = filteringCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.state |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
