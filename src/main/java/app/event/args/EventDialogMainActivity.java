/*
 * Value carrying everything one dialog result needs: an action code, a list position, the selected
 * PlayListModel, the full list, a GroupNameModel, a checked flag and a returnCaller code. A
 * mask-driven constructor supplies defaults for any of the last six, and equals, hashCode and
 * toString cover all seven fields in declaration order.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.GroupNameModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventDialogMainActivity {

    private final int action;
    private final int position;

    private final PlayListModel playList;

    private final List<PlayListModel> playLists;

    private final GroupNameModel groupName;

    private final boolean isChecked;
    private final int returnCaller;

    public EventDialogMainActivity(
        int action, int position,
        PlayListModel playList, List<PlayListModel> playLists,
        GroupNameModel groupName, boolean isChecked, int returnCaller
    ) {
        // Only the three object arguments are checked for null, since the other four are
        // primitives.
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.groupName = groupName;
        this.isChecked = isChecked;
        this.returnCaller = returnCaller;
    }

    public EventDialogMainActivity(
        int action, int position, PlayListModel playList, List playLists, GroupNameModel groupName, boolean isChecked, int returnCaller, int mask, DefaultConstructorMarker marker
    ) {
        // Each mask bit from 2 to 64 defaults one argument after action: 2 position=0, 4 new
        // PlayListModel, 8 new empty ArrayList, 16 new GroupNameModel, 32 isChecked=false, 64
        // returnCaller=0. Example: mask 96 keeps the first five arguments and forces isChecked to
        // false and returnCaller to 0.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? new GroupNameModel() : groupName, (mask & 32) != 0 ? false : isChecked, (mask & 64) != 0 ? 0 : returnCaller);
    }

    public final int getAction() {
        return action;
    }

    public final GroupNameModel getGroupName() {
        return groupName;
    }

    public final PlayListModel getPlayList() {
        return playList;
    }

    public final List<PlayListModel> getPlayLists() {
        return playLists;
    }

    public final int getPosition() {
        return position;
    }

    public final int getReturnCaller() {
        return returnCaller;
    }

    public final boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventDialogMainActivity)) return false;

        EventDialogMainActivity that = (EventDialogMainActivity) other;
        if (this.action != that.action) return false;
        if (this.position != that.position) return false;
        if (!Intrinsics.areEqual(this.playList, that.playList)) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (!Intrinsics.areEqual(this.groupName, that.groupName)) return false;
        // Primitive fields compare with == and object fields through Intrinsics.areEqual, checked
        // in constructor order.
        if (this.isChecked != that.isChecked) return false;
        if (this.returnCaller != that.returnCaller) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.position;
        result = 31 * result + this.playList.hashCode();
        result = 31 * result + this.playLists.hashCode();
        result = 31 * result + this.groupName.hashCode();
        // The flag contributes 1 or 0, then returnCaller folds in last: with the hash so far being
        // h, the result is 31*(31*h + flag) + returnCaller.
        result = 31 * result + (this.isChecked ? 1 : 0);
        result = 31 * result + this.returnCaller;
        return result;
    }

    @Override
    public String toString() {
        return "EventDialogMainActivity(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", groupName=" + this.groupName + ", isChecked=" + this.isChecked + ", returnCaller=" + this.returnCaller + ")";
    }

}
