/*
 * Holds an action code, a list of group names and a list of adverts as one immutable event. The
 * primary constructor rejects null lists. The mask constructor substitutes new empty lists first,
 * so a caller can omit either list. Equality and hashing compare both lists element by element,
 * along with the action.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.GroupNameModel;

import java.util.ArrayList;
import java.util.List;

public final class EventGroupPresenter {
    private final int action;
    /**
     * Stored as passed, without copying, so later edits by the caller change what equals and
     * hashCode see.
     */
    private final List<GroupNameModel> groupNames;
    private final List<AdvertModel> adverts;

    public EventGroupPresenter(int action, List<GroupNameModel> groupNames, List<AdvertModel> adverts) {
        Intrinsics.checkNotNullParameter(groupNames, "groupNames");
        Intrinsics.checkNotNullParameter(adverts, "adverts");
        this.action = action;
        this.groupNames = groupNames;
        this.adverts = adverts;
    }

    public EventGroupPresenter(int action, List groupNames, List adverts, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask defaults groupNames and bit 2 defaults adverts, each to its own new empty
        // list. For example, mask = 6 defaults both.
        this(action, (mask & 2) != 0 ? new ArrayList() : groupNames, (mask & 4) != 0 ? new ArrayList() : adverts);
    }

    public int getAction() {
        return this.action;
    }

    public List<AdvertModel> getAdverts() {
        return this.adverts;
    }

    public List<GroupNameModel> getGroupNames() {
        return this.groupNames;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventGroupPresenter)) {
            return false;
        }
        EventGroupPresenter other = (EventGroupPresenter) o;
        if (this.action != other.action) {
            return false;
        }
        if (!Intrinsics.areEqual(this.groupNames, other.groupNames)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adverts, other.adverts)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, action 2 with two empty lists, each with List hash 1, gives (2*31+1)*31+1 =
        // 1954.
        return (this.action * 31 + this.groupNames.hashCode()) * 31 + this.adverts.hashCode();
    }

    @Override
    public String toString() {
        return "EventGroupPresenter(action=" + this.action + ", groupNames=" + this.groupNames + ", adverts=" + this.adverts + ")";
    }
}
