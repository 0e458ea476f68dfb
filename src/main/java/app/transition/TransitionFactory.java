package app.transition;

import app.load.CacheStrategy;

/** A factory class that builds a new {@link Transition}. */
public interface TransitionFactory<R> {
  /**
   * Builds a new {@link Transition}.
   *
   * @param cacheStrategy The strategy used to load the resource.
   */
  Transition<R> create(CacheStrategy cacheStrategy, boolean isFirstResource);
}
