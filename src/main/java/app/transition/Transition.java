package app.transition;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * Applies new content to a view. A false result means the caller still has to set the content
 * itself.
 */
public interface Transition<R> {
  /** Gives access to the {@link Drawable} shown by the target of a transition. */
  interface ViewAdapter {

    /**
     * Returns the {@link Drawable} currently displayed by the View or {@code null} if no {@link
     * Drawable} is currently shown.
     */
    @Nullable
    Drawable getDrawable();

    /** Sets the current {@link Drawable}. */
    void setDrawable(Drawable drawable);
  }

  /**
   * Returns {@code true} if the transition has set the new content itself, {@code false}
   * otherwise.
   */
  boolean transition(R current, ViewAdapter viewAdapter);
}
