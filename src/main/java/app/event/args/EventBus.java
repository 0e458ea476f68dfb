package app.event.args;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * One subject carries every posted event. Per-subscriber groups let unregister drop all of a
 * subscriber's entries in one call.
 */
public final class EventBus {

    public static final EventBus instance = new EventBus();

    // Disposables grouped per subscriber, map created on first use
    private static final Lazy subscriptions = LazyKt.lazy(new Function0<HashMap<Object, w3.a_2>>() {
        @Override
        public final HashMap invoke() {
            HashMap<Object, w3.a_2> map = new HashMap<>();
            return map;
        }
    });

    private static final s4.c_2<Object> subject;

    private EventBus() {}

    private final HashMap<Object, w3.a_2> getSubscriptions() {
        return (HashMap<Object, w3.a_2>) subscriptions.getValue();
    }

    public final s4.c_2<Object> getSubject() {
        return subject;
    }

    /**
     * A subscriber with no entry gets a new group, and put runs every time so that group is kept.
     * Subscribers are map keys, so their equals and hashCode decide which entries are shared.
     */
    public final void addDisposable(Object subscriber, w3.b_2 disposable) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(disposable, "disposable");

        w3.a_2 comp = this.getSubscriptions().get(subscriber);
        if (comp == null) {
            comp = new w3.a_2();
        }

        comp.a(disposable);
        this.getSubscriptions().put(subscriber, comp);
    }

    public final void post(Object event) {
        Intrinsics.checkNotNullParameter(event, "event");
        subject.onNext(event);
    }

    /**
     * Unknown subscribers are ignored. d() runs before removal, so a later addDisposable for the
     * same subscriber starts a new group.
     */
    public final void unregister(Object subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");

        w3.a_2 composite = this.getSubscriptions().get(subscriber);
        if (composite != null) {
            composite.d();
            this.getSubscriptions().remove(subscriber);
        }
    }

    static {
        // This runs when the class loads, so subject is set before any post or getSubject call.
        s4.c_2<Object> serialized = s4.a_2.d().b();
        Intrinsics.checkNotNullExpressionValue(serialized, "create<Any>().toSerialized()");
        subject = serialized;
    }

}
