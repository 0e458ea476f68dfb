package app.options;

import androidx.annotation.NonNull;

import app.callback.Callback;

/**
 * @param <T> Self - used to support sub-typing for chaining.
 */
public interface TypedBuilder<T extends TypedBuilder<T>> {
    /** Registers a Callback for the given type. */
    @NonNull
    <U> T addCallback(@NonNull Class<U> resultType, @NonNull Callback<? super U> callback);
}
