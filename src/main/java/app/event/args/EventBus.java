/*
 * Process-wide event bus: post and postEvent push an object into one serialized PublishSubject
 * that getSubject and getBus both expose, and subscribers' Disposables are grouped per subscriber
 * key so unregister can drop them all at once. Subscribers receive only events posted after they
 * subscribe, since a PublishSubject does not replay earlier items.
 */
package app.event.args;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class EventBus {

    public static final EventBus instance = new EventBus();
    // The same bus under the other name its callers use.
    public static final EventBus INSTANCE = instance;

    // Disposables grouped per subscriber, map created on first use
    private static final Lazy subscriptions = LazyKt.lazy(new Function0<HashMap<Object, CompositeDisposable>>() {
        @Override
        public final HashMap invoke() {
            return new HashMap<Object, CompositeDisposable>();
        }
    });

    /**
     * Set once in the static block; toSerialized makes onNext calls from several threads reach
     * observers one at a time.
     */
    private static final Subject<Object> subject;

    private EventBus() {}

    private final HashMap<Object, CompositeDisposable> getSubscriptions() {
        return (HashMap<Object, CompositeDisposable>) subscriptions.getValue();
    }

    public final Subject<Object> getSubject() {
        return subject;
    }

    public final void addDisposable(Object subscriber, Disposable disposable) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(disposable, "disposable");

        // Reuses the subscriber's existing group or starts a new one; put then runs every time,
        // which just rewrites the same entry when the group was already there.
        CompositeDisposable comp = this.getSubscriptions().get(subscriber);
        if (comp == null) {
            comp = new CompositeDisposable();
        }

        comp.add(disposable);
        this.getSubscriptions().put(subscriber, comp);
    }

    public final Subject<Object> getBus() {
        return subject;
    }

    public final void postEvent(Object event) {
        post(event);
    }

    public final void post(Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // A null event is rejected above because an RxJava subject cannot emit null.
        subject.onNext(event);
    }

    /**
     * Unknown subscribers are ignored. clear() runs before removal, so a later addDisposable for the
     * same subscriber starts a new group.
     */
    public final void unregister(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");

        CompositeDisposable composite = this.getSubscriptions().get(subscriber);
        if (composite != null) {
            composite.clear();
            this.getSubscriptions().remove(subscriber);
        }
    }

    static {
        // Runs at class load, so subject is set before any caller can reach post or getBus.
        Subject<Object> serialized = PublishSubject.create().toSerialized();
        Intrinsics.checkNotNullExpressionValue(serialized, "create<Any>().toSerialized()");
        subject = serialized;
    }

}
