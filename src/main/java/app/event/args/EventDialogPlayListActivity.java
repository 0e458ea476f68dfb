/*
 * Holds an action code together with one play list and one group name as an immutable event value.
 * The constructor rejects null models, and equals, hashCode and toString all cover the same three
 * fields, so two events built from equal parts compare and hash alike.
 */
package app.event.args;

import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

public final class EventDialogPlayListActivity {
    private final int action;
    private final PlayListModel playList;
    private final GroupNameModel groupName;

    /**
     * Both model arguments are checked for null before any field is set, so a null makes
     * construction fail and no half-built event exists.
     */
    public EventDialogPlayListActivity(int action, PlayListModel playList, GroupNameModel groupName) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.action = action;
        this.playList = playList;
        this.groupName = groupName;
    }

    public int getAction() {
        return action;
    }

    public GroupNameModel getGroupName() {
        return groupName;
    }

    public PlayListModel getPlayList() {
        return playList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventDialogPlayListActivity)) {
            return false;
        }
        EventDialogPlayListActivity other = (EventDialogPlayListActivity) o;
        if (this.action != other.action) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, other.groupName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in declaration order; for example action 1, play
        // list hash 2 and group hash 3 give (1*31+2)*31+3 = 1026.
        return (this.action * 31 + this.playList.hashCode()) * 31 + this.groupName.hashCode();
    }

    @Override
    public String toString() {
        return "EventDialogPlayListActivity(action=" + this.action + ", playList=" + this.playList + ", groupName=" + this.groupName + ")";
    }
}
