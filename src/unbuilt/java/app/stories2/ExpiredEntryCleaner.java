/*
 * Takes a map from widget ids to expiry dates, looks up the entry for the view model's widget, and
 * asks the view model to reload if that date has already passed. create binds the map to a fresh
 * copy, and invoke runs that copy at once. The body never suspends and always returns Unit.
 */
package app.stories2;

import java.util.Date;
import java.util.HashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.widget2.WidgetViewModel;

public final class ExpiredEntryCleaner extends SuspendLambda implements Function2<HashMap<String, Date>, Continuation<? super Unit>, Object> {
    public Object entries;
    public final WidgetViewModel cache;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ExpiredEntryCleaner expiredEntryCleaner = new ExpiredEntryCleaner(cache, completion);
        // The map is stored as the lambda's argument, to be read by invokeSuspend.
        expiredEntryCleaner.entries = obj;
        return expiredEntryCleaner;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(HashMap<String, Date> hashMap, Continuation<? super Unit> continuation) {
        return ((ExpiredEntryCleaner) create(hashMap, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        HashMap hashMap = (HashMap) this.entries;
        WidgetViewModel cache = this.cache;
        Date date = (Date) hashMap.get(cache.getWidgetId());
        // A missing id or a future date leaves the widget untouched. For example, an expiry one
        // minute before now passes before() and triggers load(true).
        if (date != null && date.before(new Date())) {
            cache.load(true);
        }
        return Unit.INSTANCE;
    }

    public ExpiredEntryCleaner(WidgetViewModel storyWidgetViewModel, Continuation continuation) {
        super(2, continuation);
        this.cache = storyWidgetViewModel;
    }
}
