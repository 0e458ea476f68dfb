/*
 * Holds an action code with one play list and a list of play lists as one immutable event. Both
 * objects must be non-null, and the mask constructor can substitute a new default for either
 * before delegating. equals and hashCode cover exactly these three fields.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventPlayListPresenter {
    private final int action;
    private final PlayListModel playList;
    private final List<PlayListModel> playLists;

    /**
     * A null playList fails first, before playLists is checked or any field is set.
     */
    public EventPlayListPresenter(int action, PlayListModel playList, List<PlayListModel> playLists) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.playList = playList;
        this.playLists = playLists;
    }

    public EventPlayListPresenter(int action, PlayListModel playList, List playLists, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask defaults playList and bit 2 defaults playLists, each to a new object. For
        // example, mask = 4 keeps playList and gives an empty list.
        this(action, (mask & 2) != 0 ? new PlayListModel() : playList, (mask & 4) != 0 ? new ArrayList() : playLists);
    }

    public int getAction() {
        return this.action;
    }

    public PlayListModel getPlayList() {
        return this.playList;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventPlayListPresenter)) {
            return false;
        }
        EventPlayListPresenter other = (EventPlayListPresenter) o;
        if (this.action != other.action) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        // List equality compares elements in order, so equal contents in different list objects
        // count as equal.
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, action 1, playList hash 5 and an empty list with hash 1 give (1*31+5)*31+1
        // = 1117.
        return (this.action * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode();
    }

    @Override
    public String toString() {
        return "EventPlayListPresenter(action=" + this.action + ", playList=" + this.playList + ", playLists=" + this.playLists + ")";
    }
}
