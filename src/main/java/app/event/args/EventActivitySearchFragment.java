/*
 * Value holding an action code, a list of PlayListModel and a flag for whether the soft keyboard
 * is shown. A second constructor fills skipped arguments from a bit mask, and equals, hashCode and
 * toString cover all three fields.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventActivitySearchFragment {

    private final int action;

    private final List<PlayListModel> playLists;

    private final boolean isSoftKeyboardShow;

    public EventActivitySearchFragment(
        int action,
        List<PlayListModel> playLists,
        boolean isSoftKeyboardShow
    ) {
        // A null list is rejected here, so hashCode can call playLists.hashCode() directly.
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.playLists = playLists;
        this.isSoftKeyboardShow = isSoftKeyboardShow;
    }

    public EventActivitySearchFragment(
        int action, List playLists, boolean isSoftKeyboardShow, int mask, DefaultConstructorMarker marker
    ) {
        // Bit 2 swaps in a new empty ArrayList for playLists and bit 4 forces the flag to false;
        // bit 1 is not read, so action is always kept. Example: mask 6 gives (action, [], false).
        this(action, (mask & 2) != 0 ? new ArrayList() : playLists, (mask & 4) != 0 ? false : isSoftKeyboardShow);
    }

    public final int getAction() {
        return action;
    }

    public final List<PlayListModel> getPlayLists() {
        return playLists;
    }

    public final boolean isSoftKeyboardShow() {
        return isSoftKeyboardShow;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventActivitySearchFragment)) return false;

        EventActivitySearchFragment that = (EventActivitySearchFragment) other;
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (this.isSoftKeyboardShow != that.isSoftKeyboardShow) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.playLists.hashCode();
        // The boolean adds 1 when true and 0 when false to the running hash.
        result = 31 * result + (this.isSoftKeyboardShow ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EventActivitySearchFragment(action=" + this.action + ", playLists=" + this.playLists + ", isSoftKeboardShow=" + this.isSoftKeyboardShow + ")";
    }

}
