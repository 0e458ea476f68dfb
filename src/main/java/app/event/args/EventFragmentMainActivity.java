/*
 * Carries an action code with a position, a selected play list, a list of play lists, a group
 * name, a YtPlayListModel named pellaVel and a returnCaller code as one immutable event. The
 * primary constructor requires all four object fields to be non-null. The mask constructor fills
 * the chosen gaps with fresh defaults before delegating to it, and the single-argument constructor
 * routes through that mask path. Equality and hashing cover all seven fields in declaration order.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventFragmentMainActivity {
    private final int action;
    private final int position;
    private final PlayListModel playList;
    /**
     * Held by reference exactly as passed, so later changes to the caller's list show through
     * getPlayLists and change the results of equals and hashCode.
     */
    private final List<PlayListModel> playLists;
    private final GroupNameModel groupName;
    private final YtPlayListModel pellaVel;
    /**
     * Compared and hashed like the other fields; it becomes 0 when defaulted through the mask
     * constructor.
     */
    private final int returnCaller;


    public EventFragmentMainActivity(int action, int position, PlayListModel playList, List<PlayListModel> playLists, GroupNameModel groupName, YtPlayListModel pellaVel, int returnCaller) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(pellaVel, "pellaVel");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.groupName = groupName;
        this.pellaVel = pellaVel;
        this.returnCaller = returnCaller;
    }

    public EventFragmentMainActivity(int action, int position, PlayListModel playList, List playLists, GroupNameModel groupName, YtPlayListModel pellaVel, int returnCaller, int mask, DefaultConstructorMarker marker) {
        // Defaulting constructor: bit n of mask replaces parameter n with its default, counting
        // action as bit 0. For example, mask = 2 | 8 = 10 gives position 0 and a fresh empty list.
        // Action has no bit, so it is always taken as passed. Each default is a new object and is
        // never shared between events.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? new GroupNameModel() : groupName, (mask & 32) != 0 ? new YtPlayListModel() : pellaVel, (mask & 64) != 0 ? 0 : returnCaller);
    }

    /**
     * Mask 126 is bits 1 through 6 (2+4+8+16+32+64), so every parameter except action is replaced
     * by its default. The null arguments are therefore never stored and never reach the null
     * checks. For example, new EventFragmentMainActivity(5) yields position 0, new empty models,
     * an empty list and returnCaller 0.
     */
    public EventFragmentMainActivity(int action) { this(action, 0, null, null, null, null, 0, 126, null); }

    public int getAction() {
        return this.action;
    }

    public YtPlayListModel getPellaVel() {
        return this.pellaVel;
    }

    public GroupNameModel getGroupName() {
        return this.groupName;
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
        if (!(o instanceof EventFragmentMainActivity)) {
            return false;
        }
        EventFragmentMainActivity other = (EventFragmentMainActivity) o;
        if (this.action != other.action) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        // List equality is element by element, so two events holding different list objects with
        // equal contents are equal.
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, other.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pellaVel, other.pellaVel)) {
            return false;
        }
        return this.returnCaller == other.returnCaller;
    }

    public int getPosition() {
        return this.position;
    }

    public int getReturnCaller() {
        return this.returnCaller;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field. The int arithmetic
        // wraps silently on overflow, so large results simply come out negative or small.
        return (((((this.action * 31 + this.position) * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode()) * 31 + this.groupName.hashCode()) * 31 + this.pellaVel.hashCode()) * 31 + this.returnCaller;
    }

    @Override
    public String toString() {
        return "EventFragmentMainActivity(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", groupName=" + this.groupName + ", pellaVel=" + this.pellaVel + ", returnCaller=" + this.returnCaller + ")";
    }
}
