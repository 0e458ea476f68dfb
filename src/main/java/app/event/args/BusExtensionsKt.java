package app.event.args;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class BusExtensionsKt {

    /**
     * Receiver-first form of addDisposable. The argument order is swapped when forwarding to the
     * shared bus.
     */
    public static final void addDisposableTo(final Disposable $this$addDisposableTo, Object subscriber) {
        Intrinsics.checkNotNullParameter($this$addDisposableTo, "<this>");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        EventBus.instance.addDisposable(subscriber, $this$addDisposableTo);
    }

}
