/*
 * Value for a group dialog, holding an action code, the affected GroupNameModel and a new group
 * name string, with value equality over all three.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.GroupNameModel;

public final class EventDialogGroupFragment {

    private final int action;

    private final GroupNameModel groupName;

    private final String newGroupName;

    public EventDialogGroupFragment(
        int action,
        GroupNameModel groupName,
        String newGroupName
    ) {
        // Both object fields must be non-null; hashCode relies on that.
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(newGroupName, "newGroupName");
        this.action = action;
        this.groupName = groupName;
        this.newGroupName = newGroupName;
    }

    public EventDialogGroupFragment(
        int action, GroupNameModel groupName, String newGroupName, int mask, DefaultConstructorMarker marker
    ) {
        // Bit 2 of mask gives a new GroupNameModel and bit 4 an empty string for newGroupName;
        // action always comes from the caller. Example: mask 4 keeps groupName and replaces the
        // name.
        this(action, (mask & 2) != 0 ? new GroupNameModel() : groupName, (mask & 4) != 0 ? "" : newGroupName);
    }

    public final int getAction() {
        return action;
    }

    public final GroupNameModel getGroupName() {
        return groupName;
    }

    public final String getNewGroupName() {
        return newGroupName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventDialogGroupFragment)) return false;

        EventDialogGroupFragment that = (EventDialogGroupFragment) other;
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.groupName, that.groupName)) return false;
        // Names compare by String.equals, so the same text held in different String objects still
        // counts as equal.
        if (!Intrinsics.areEqual(this.newGroupName, that.newGroupName)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.groupName.hashCode();
        // The name's hash folds in last, so a different newGroupName changes the hash even with
        // the same action and groupName.
        result = 31 * result + this.newGroupName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventDialogGroupFragment(action=" + this.action + ", groupName=" + this.groupName + ", newGroupName=" + this.newGroupName + ")";
    }

}
