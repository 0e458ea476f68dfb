/*
 * Carries an action code, a position, a play list, a list of play lists, a maxLen value and an
 * optional View as one immutable event. The primary constructor null-checks only the two play list
 * arguments. The mask constructor supplies fresh defaults, with null for view, and delegates. All
 * six fields take part in equals, hashCode and toString, with a null view treated as an ordinary
 * value.
 */
package app.event.args;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventPlayGroupAdapter {
    private final int action;
    private final int position;
    private final PlayListModel playList;
    private final List<PlayListModel> playLists;
    private final int maxLen;
    /**
     * May be null, since neither constructor checks it.
     */
    private final View view;

    /**
     * playList and playLists must be non-null or construction fails before any field is set; the
     * ints and the view are accepted as given.
     */
    public EventPlayGroupAdapter(int action, int position, PlayListModel playList, List<PlayListModel> playLists, int maxLen, View view) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.maxLen = maxLen;
        this.view = view;
    }

    public EventPlayGroupAdapter(int action, int position, PlayListModel playList, List playLists, int maxLen, View view, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask replaces parameter n with its default, counting action as bit 0 and never
        // defaulting it. For example, mask = 2 | 32 = 34 gives position 0 and a null view. Each
        // default object is created anew.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? 0 : maxLen, (mask & 32) != 0 ? null : view);
    }

    public int getAction() {
        return this.action;
    }

    public int getMaxLen() {
        return this.maxLen;
    }

    public PlayListModel getPlayList() {
        return this.playList;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventPlayGroupAdapter)) {
            return false;
        }
        EventPlayGroupAdapter other = (EventPlayGroupAdapter) o;
        if (this.action != other.action) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        if (this.maxLen != other.maxLen) {
            return false;
        }
        // The comparison is null-safe: two absent views match, while an absent one and a present
        // one do not.
        if (!Intrinsics.areEqual(this.view, other.view)) {
            return false;
        }
        return true;
    }

    public View getView() {
        return this.view;
    }

    @Override
    public int hashCode() {
        // Five fields are folded with 31, then a final multiply leaves room for the view hash,
        // which is 0 when view is null. For example, action 1, all other parts 0 and a null view
        // give 31^5 = 28629151.
        int result = ((((this.action * 31 + this.position) * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode()) * 31 + this.maxLen) * 31;
        View view = this.view;
        return result + (view == null ? 0 : view.hashCode());
    }

    @Override
    public String toString() {
        return "EventPlayGroupAdapter(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", maxLen=" + this.maxLen + ", view=" + this.view + ")";
    }

}
