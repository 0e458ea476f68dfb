/*
 * Fades from whatever the view shows to the new Drawable by layering both in a TransitionDrawable
 * and installing it on the view.
 */
package app.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class DrawableCrossFadeTransition implements Transition<Drawable> {
  private final int duration;
  private final boolean crossFadeEnabled;

  public DrawableCrossFadeTransition(int duration, boolean crossFadeEnabled) {
    this.duration = duration;
    this.crossFadeEnabled = crossFadeEnabled;
  }

  @Override
  public boolean transition(Drawable current, ViewAdapter viewAdapter) {
    Drawable previous = viewAdapter.getDrawable();
    if (previous == null) {
      // A transparent first layer makes an empty view fade in.
      previous = new ColorDrawable(Color.TRANSPARENT);
    }

    TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {previous, current});
    // When false, the new layer fades in over the old one, which stays fully drawn beneath it.
    transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
    transitionDrawable.startTransition(duration);
    viewAdapter.setDrawable(transitionDrawable);
    // True tells the caller the content is already set.
    return true;
  }
}
