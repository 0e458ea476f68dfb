/*
 * Gives any Disposable an addDisposableTo helper that files it on the shared EventBus under the
 * given subscriber, so a later EventBus.unregister(subscriber) clears it.
 */
package app.event.args;

import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

public final class BusExtensionsKt {

    public static final void addDisposableTo(final Disposable disposable, Object subscriber) {
        Intrinsics.checkNotNullParameter(disposable, "<this>");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        EventBus.instance.addDisposable(subscriber, disposable);
    }

}
