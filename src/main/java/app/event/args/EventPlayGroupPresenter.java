/*
 * Pairs an action code with a list of play lists as one immutable event. The list must be
 * non-null, the mask constructor can substitute a new empty one, and equals and hashCode depend on
 * the action and the list contents.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventPlayGroupPresenter {
    private final int action;
    /**
     * Kept by reference, so edits made to the passed list after construction change this event's
     * equality and hash.
     */
    private final List<PlayListModel> playLists;

    public EventPlayGroupPresenter(int action, List<PlayListModel> playLists) {
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.playLists = playLists;
    }

    public EventPlayGroupPresenter(int action, List playLists, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces playLists with a new empty list. Action has no bit and is always
        // taken as passed.
        this(action, (mask & 2) != 0 ? new ArrayList() : playLists);
    }

    public int getAction() {
        return this.action;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventPlayGroupPresenter)) {
            return false;
        }
        EventPlayGroupPresenter other = (EventPlayGroupPresenter) o;
        if (this.action != other.action) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, action 3 with an empty list, whose List hash is 1, gives 3*31+1 = 94.
        return this.action * 31 + this.playLists.hashCode();
    }

    @Override
    public String toString() {
        return "EventPlayGroupPresenter(action=" + this.action + ", playLists=" + this.playLists + ")";
    }
}
