package app.options;

import androidx.annotation.NonNull;

/**
 * Implementations push their settings onto any TypedBuilder, whatever its self type.
 */
public interface ConfigApplier {
    /** Applies this config to the given builder. */
    void apply(@NonNull TypedBuilder<?> builder);
}
