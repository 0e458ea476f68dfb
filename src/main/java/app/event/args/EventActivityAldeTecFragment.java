/*
 * Value holding an int action code and a list of PlayListModel, with fields fixed at construction
 * and value equality, so two instances with the same code and equal lists compare equal. The list
 * reference is stored as given, so later changes made through the sender's list also show through
 * getPlayLists().
 */
package app.event.args;

import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

public final class EventActivityAldeTecFragment {

    private final int action;

    private final List<PlayListModel> playLists;

    public EventActivityAldeTecFragment(int action, List<PlayListModel> playLists) {
        // A null list is rejected at construction, which lets equals and hashCode use the list
        // without null checks.
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        this.action = action;
        this.playLists = playLists;
    }

    public final int getAction() {
        return action;
    }

    public final List<PlayListModel> getPlayLists() {
        return playLists;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventActivityAldeTecFragment)) return false;

        EventActivityAldeTecFragment that = (EventActivityAldeTecFragment) other;
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.playLists.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventActivityAldeTecFragment(action=" + this.action + ", playLists=" + this.playLists + ")";
    }

}
