/*
 * Holds the suspended state of an AnalyticsEventTracker.trackEvent call. On resume, invokeSuspend
 * stores the result, sets the top bit of state, and calls trackEvent again with this frame instead
 * of an event.
 */
package app.analytics;

import com.ixsafen.blazesdk.core.analytics.models.AnalyticsEvent;

public final class AnalyticsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public AnalyticsEvent event;
    public final app.analytics.AnalyticsEventTracker owner;

    public AnalyticsContinuation(app.analytics.AnalyticsEventTracker owner, kotlin.coroutines.Continuation<Object> completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return this.owner.trackEvent(null, this);
    }
}
