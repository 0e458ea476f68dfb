/*
 * Carries an action code, a position, a play list, a list of play lists and an optional
 * RecyclerView.ViewHolder as one immutable event. The primary constructor checks only the two play
 * list arguments for null. The mask constructor builds fresh defaults, with null for the holder,
 * before delegating. equals, hashCode and toString take in all five fields, the holder included.
 */
package app.event.args;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventPlayListAdapter {
    private final int action;
    private final int position;
    private final PlayListModel playList;
    private final List<PlayListModel> playLists;
    /**
     * Nullable and unchecked; equals and hashCode treat null as an ordinary value.
     */
    private final RecyclerView.ViewHolder viewHolder;

    public EventPlayListAdapter(int action, int position, PlayListModel playList, List<PlayListModel> playLists, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.viewHolder = viewHolder;
    }

    public EventPlayListAdapter(int action, int position, PlayListModel playList, List playLists, RecyclerView.ViewHolder viewHolder, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask defaults parameter n, with action as bit 0 and never defaulted. For example,
        // mask = 16 sets viewHolder to null. Default model and list objects are new on each call.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? null : viewHolder);
    }

    public int getAction() {
        return action;
    }

    public PlayListModel getPlayList() {
        return this.playList;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    public int getPosition() {
        return position;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return this.viewHolder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventPlayListAdapter)) {
            return false;
        }
        EventPlayListAdapter other = (EventPlayListAdapter) o;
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
        // Two null holders compare equal; otherwise the holder's own equals decides.
        if (!Intrinsics.areEqual(this.viewHolder, other.viewHolder)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Four fields are folded with 31, then one more multiply comes before adding the holder
        // hash, which is 0 for null. For example, action 1, position 2, both model hashes 0 and no
        // holder give 33*31^3 = 983103.
        int result = (((this.action * 31 + this.position) * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode()) * 31;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        return result + (viewHolder == null ? 0 : viewHolder.hashCode());
    }

    @Override
    public String toString() {
        return "EventPlayListAdapter(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", viewHolder=" + this.viewHolder + ")";
    }

}
