/*
 * Chooses how a loaded Drawable appears. Results from the memory cache appear without animation,
 * and all others cross-fade through one DrawableCrossFadeTransition that the factory creates
 * lazily and then reuses.
 */
package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
  private final int duration;
  private final boolean crossFadeEnabled;
  /**
   * Built on the first non-cache request and shared by every later one, since its settings never
   * change.
   */
  private DrawableCrossFadeTransition transition;

  protected DrawableCrossFadeFactory(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  private Transition<Drawable> getCrossFade() {
    if (transition == null) {
      transition = new DrawableCrossFadeTransition(duration, crossFadeEnabled);
    }
    return transition;
  }

  @Override
  public Transition<Drawable> create(DataSource dataSource, boolean isFirstResource) {
    // isFirstResource does not affect the choice.
    return dataSource == DataSource.MEMORY_CACHE
            ? NoTransition.getNoTransition()
            : getCrossFade();
  }

  public static class Builder {
    private final int duration;
    private boolean crossFadeEnabled;

    /**
     * Defaults to a 300 millisecond fade with crossFadeEnabled false.
     */
    public Builder() {
      this(300);
    }

    public Builder(int duration) {
      this.duration = duration;
    }

    public DrawableCrossFadeFactory build() {
      return new DrawableCrossFadeFactory(duration, crossFadeEnabled);
    }
  }
}
