package app.transition;

import com.bumptech.glide.load.DataSource;

/** A factory class that builds a new {@link Transition}. */
public interface TransitionFactory<R> {
  /**
   * Builds a new {@link Transition}.
   *
   * @param cacheStrategy The strategy used to load the resource.
   */
  Transition<R> create(DataSource cacheStrategy, boolean isFirstResource);
}
