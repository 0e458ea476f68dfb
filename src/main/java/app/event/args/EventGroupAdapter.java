/*
 * Carries an action code with a position, a group name, a list of groups, an advert, a maxLen
 * value and an optional Android View as one immutable event. The primary constructor null-checks
 * the three model arguments but accepts a null view. The mask constructor supplies defaults,
 * including null for view, and then delegates. equals, hashCode and toString all include the view
 * and treat a missing one as an ordinary value.
 */
package app.event.args;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.ArrayList;
import java.util.List;

public final class EventGroupAdapter {
    private final int action;
    private final int position;
    private final GroupNameModel groupName;
    private final List<GroupNameModel> groups;
    private final AdvertModel advert;
    private final int maxLen;
    /**
     * This is the only reference field allowed to be null: the constructor does not check it, and
     * equals and hashCode both handle the null case.
     */
    private final View view;

    /**
     * A null groupName, groups or advert fails here before any assignment; view is passed through
     * unchecked.
     */
    public EventGroupAdapter(int action, int position, GroupNameModel groupName, List<GroupNameModel> groups, AdvertModel advert, int maxLen, View view) {
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        Intrinsics.checkNotNullParameter(groups, "groups");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.position = position;
        this.groupName = groupName;
        this.groups = groups;
        this.advert = advert;
        this.maxLen = maxLen;
        this.view = view;
    }

    public EventGroupAdapter(int action, int position, GroupNameModel groupName, List groups, AdvertModel advert, int maxLen, View view, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask selects the default for parameter n. Action is bit 0 and is never defaulted.
        // For example, mask = 64 leaves everything else as passed and sets view to null. Defaults are
        // fresh objects on each call.
        this(action, (mask & 2) != 0 ? 0 : position,
                (mask & 4) != 0 ? new GroupNameModel() : groupName,
                (mask & 8) != 0 ? new ArrayList() : groups,
                (mask & 16) != 0 ? new AdvertModel() : advert,
                (mask & 32) != 0 ? 0 : maxLen,
                (mask & 64) != 0 ? null : view);

    }

    public int getAction() {
        return this.action;
    }

    public AdvertModel getAdvert() {
        return this.advert;
    }

    public GroupNameModel getGroupName() {
        return this.groupName;
    }

    public List<GroupNameModel> getGroups() {
        return this.groups;
    }

    public int getMaxLen() {
        return this.maxLen;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventGroupAdapter)) {
            return false;
        }
        EventGroupAdapter other = (EventGroupAdapter) o;
        if (this.action != other.action) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupName, other.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groups, other.groups)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.advert, other.advert)) {
            return false;
        }
        if (this.maxLen != other.maxLen) {
            return false;
        }
        // areEqual treats two null views as equal and a null view against a non-null one as
        // unequal; otherwise the View's own equals decides.
        if (!Intrinsics.areEqual(this.view, other.view)) {
            return false;
        }
        return true;
    }

    public int getPosition() {
        return this.position;
    }

    public View getView() {
        return this.view;
    }

    @Override
    public int hashCode() {
        // Six fields are folded with 31, and the running total is multiplied once more so the view
        // hash can be added last, with a null view adding 0. For example, action 1 with every
        // other part 0 and a null view gives 31^6 = 887503681.
        int result = (((((this.action * 31 + this.position) * 31 + this.groupName.hashCode()) * 31 + this.groups.hashCode()) * 31 + this.advert.hashCode()) * 31 + this.maxLen) * 31;
        View view = this.view;
        return result + (view == null ? 0 : view.hashCode());
    }

    @Override
    public String toString() {
        // The view's own toString appears in the text, or the word null when no view was given.
        return "EventGroupAdapter(action=" + this.action + ", position=" + this.position + ", groupName=" + this.groupName + ", groups=" + this.groups + ", advert=" + this.advert + ", maxLen=" + this.maxLen + ", view=" + this.view + ")";
    }
}
