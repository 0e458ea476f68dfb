/*
 * Tests library widgets and helpers on their own, outside any screen: the radio button's tint
 * under the app theme, when the cross-fade factory animates, and the array copies of a collection
 * whose size() disagrees with its elements. Each radio test builds a bare Activity, gives the
 * button the app theme through a wrapper, and shows the button before reading its tint list. The
 * collection tests use a stub whose reported size is set independently of the items it iterates.
 */
package com.cytara.trotjms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.color.MaterialColors;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.collections.CollectionToArrayKt;
import app.transition.DrawableCrossFadeFactory;
import app.transition.Transition;
import radiobutton.MaterialRadioButton;

/** The parts no screen calls yet: MaterialRadioButton, the cross-fade factory, CollectionToArray. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * State set for an enabled, checked button; getColorForState picks the tint's colour for it
     * and falls back to 0 if no entry matches.
     */
    private static final int[] ENABLED_CHECKED = {android.R.attr.state_enabled, android.R.attr.state_checked};

    /** A radio button under the app's theme, attached to a shown window. */
    private static MaterialRadioButton attached(AttributeSet attrs) {
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).create();
        // The theme wrapper supplies R.style.AppTheme's attributes to the button, while the bare
        // Activity only provides a window to show it in.
        MaterialRadioButton button = new MaterialRadioButton(new ContextThemeWrapper(activity.get(), R.style.AppTheme), attrs);
        activity.get().setContentView(button);
        activity.start().resume().visible();
        // Runs the posted main-looper work so the button is attached and shown before the test
        // reads its tint.
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    @Test public void radioButtonTakesTheThemeTintWhenAskedTo() {
        MaterialRadioButton button = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").build());
        // A negative attribute in a state set means that state must be absent, so this set is
        // enabled but unchecked.
        int[] enabledUnchecked = {android.R.attr.state_enabled, -android.R.attr.state_checked};
        // The test expects the checked state to take the app theme's colour, as opaque 0xFF00897B.
        assertEquals(0xFF00897B, CompoundButtonCompat.getButtonTintList(button).getColorForState(ENABLED_CHECKED, 0));
        // Unchecked is black at 54% alpha laid over white, blended by MaterialColors.layer into an
        // opaque grey.
        assertEquals(MaterialColors.layer(Color.WHITE, Color.BLACK, 0.54F),
                CompoundButtonCompat.getButtonTintList(button).getColorForState(enabledUnchecked, 0));
    }

    @Test public void radioButtonKeepsItsButtonTint() {
        MaterialRadioButton button = attached(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").addAttribute(R.attr.buttonTint, "#FFFF0000").build());
        // With buttonTint given in the attributes, the theme colours do not replace it: the
        // checked state still reads pure red.
        assertEquals(Color.RED, CompoundButtonCompat.getButtonTintList(button).getColorForState(ENABLED_CHECKED, 0));
    }

    @Test public void crossFadeOnlyForResourcesNotFromTheMemoryCache() {
        // A one-element array lets the anonymous adapter write the shown drawable back where the
        // test can read it.
        Drawable[] shown = {null};
        Transition.ViewAdapter view = new Transition.ViewAdapter() {
            @Override public Drawable getDrawable() { return shown[0]; }
            @Override public void setDrawable(Drawable drawable) { shown[0] = drawable; }
        };
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().build();
        // From the memory cache with isFirstResource true, transition returns false and leaves the
        // view untouched, so shown stays null.
        assertFalse(factory.create(DataSource.MEMORY_CACHE, true).transition(new ColorDrawable(Color.RED), view));
        assertNull(shown[0]);
        // A remote load that is not the first resource is cross-faded: the view receives a
        // TransitionDrawable, whose layer count the test expects to be 2.
        assertTrue(factory.create(DataSource.REMOTE, false).transition(new ColorDrawable(Color.RED), view));
        assertEquals(2, ((TransitionDrawable) shown[0]).getNumberOfLayers());
    }

    /** A collection whose size() is only a hint, as with one changed while it is copied. */
    private static Collection<String> sized(int size, String... items) {
        // AbstractCollection needs only iterator() and size(); the items are iterated afresh each
        // time, whatever size is reported.
        return new AbstractCollection<String>() {
            @Override public Iterator<String> iterator() { return Arrays.asList(items).iterator(); }
            @Override public int size() { return size; }
        };
    }

    @Test public void toArrayFollowsTheElementsNotTheSize() {
        // Size 1 with three items must still give all three, and size 3 with one item must give
        // exactly one, so toArray has to follow the iterator rather than size().
        assertArrayEquals(new Object[] {"a", "b", "c"}, CollectionToArrayKt.toArray(sized(1, "a", "b", "c")));
        assertArrayEquals(new Object[] {"a"}, CollectionToArrayKt.toArray(sized(3, "a")));
    }

    @Test public void toArrayIntoFillsTheGivenArrayOrANewOneOfItsType() {
        String[] room = {"x", "x", "x"};
        // When the elements fit, the given array itself is returned: "a" goes into slot 0, the
        // slot after the last element is set to null, and slot 2 keeps "x".
        assertSame(room, CollectionToArrayKt.toArrayInto(sized(1, "a"), room));
        assertArrayEquals(new String[] {"a", null, "x"}, room);
        // Three elements do not fit a one-slot array, so a new String[] of length 3 comes back,
        // even though size() said 2.
        String[] grown = CollectionToArrayKt.toArrayInto(sized(2, "a", "b", "c"), new String[1]);
        assertArrayEquals(new String[] {"a", "b", "c"}, grown);
    }
}
