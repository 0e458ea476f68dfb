/*
 * Supplies a shared transition that does nothing, and a factory that always returns it, for cases
 * that need no animation.
 */
package app.transition;

import com.bumptech.glide.load.DataSource;

public class NoTransition<R> implements Transition<R> {
  static final NoTransition<?> NO_OP = new NoTransition<Object>();
  private static final TransitionFactory<?> NO_OP_FACTORY = new NoTransitionFactory<Object>();

  @SuppressWarnings("unchecked")
  public static <R> Transition<R> getNoTransition() {
    // One instance serves every type parameter because transition never reads its argument.
    return (Transition<R>) NO_OP;
  }

  @SuppressWarnings("unchecked")
  public static <R> TransitionFactory<R> getNoTransitionFactory() {
    return (TransitionFactory<R>) NO_OP_FACTORY;
  }

  public static class NoTransitionFactory<R> implements TransitionFactory<R> {

    @SuppressWarnings("unchecked")
    @Override
    public Transition<R> create(DataSource dataSource, boolean isFirstResource) {
      return (Transition<R>) NO_OP;
    }
  }

  @Override
  public boolean transition(Object current, ViewAdapter viewAdapter) {
    // Returning false leaves setting the new content to the caller.
    return false;
  }
}
