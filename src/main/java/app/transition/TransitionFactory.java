package app.transition;

import com.bumptech.glide.load.DataSource;

/** A factory class that builds a new {@link Transition}. */
public interface TransitionFactory<R> {
  /**
   * Builds a new {@link Transition}.
   *
   * @param dataSource Where the resource was loaded from.
   */
  Transition<R> create(DataSource dataSource, boolean isFirstResource);
}
