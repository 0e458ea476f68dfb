/*
 * Value holding an int action code and a list of PlayListModel, with value-based equals, hashCode
 * and toString over both fields.
 */
package app.event.args;

import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.List;

public final class EventActivitySongFragment {

    private final int action;

    private final List<PlayListModel> playLists;

    public EventActivitySongFragment(int action, List<PlayListModel> playLists) {
        // Fails fast on a null list; the reference is kept as passed, not copied, so this value
        // sees later changes to that list.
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
        if (!(other instanceof EventActivitySongFragment)) return false;

        EventActivitySongFragment that = (EventActivitySongFragment) other;
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The two fields mix in order as 31 * action + playLists.hashCode(), e.g. action 2 with an
        // empty list gives 62 + 1 = 63.
        result = 31 * result + this.action;
        result = 31 * result + this.playLists.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventActivitySongFragment(action=" + this.action + ", playLists=" + this.playLists + ")";
    }

}
