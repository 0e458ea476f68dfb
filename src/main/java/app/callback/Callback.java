package app.callback;

/**
 * A callback registered with {@link app.options.TypedBuilder#addCallback} for results of type T.
 */
public interface Callback<T> {
}
