/*
 * Value holding an action code, a list of PlayListModel and a list of AdvertModel, with getters
 * for all three and value equality over them.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventSongPresenter {

    private final int action;

    private final List<PlayListModel> playLists;

    private final List<AdvertModel> adverts;

    public EventSongPresenter(
        int action,
        List<PlayListModel> playLists, List<AdvertModel> adverts
    ) {
        // Both lists must be non-null; they are kept by reference, so the receiver sees the
        // sender's list objects.
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(adverts, "adverts");
        this.action = action;
        this.playLists = playLists;
        this.adverts = adverts;
    }

    public EventSongPresenter(int action, List playLists, List adverts, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask gives playLists a new empty list and bit 4 does the same for adverts;
        // action is always as passed. Example: mask 2 keeps adverts but empties playLists.
        this(action, (mask & 2) != 0 ? new ArrayList() : playLists, (mask & 4) != 0 ? new ArrayList() : adverts);
    }

    public final int getAction() {
        return action;
    }

    public final List<AdvertModel> getAdverts() {
        return adverts;
    }

    public final List<PlayListModel> getPlayLists() {
        return playLists;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventSongPresenter)) return false;

        EventSongPresenter that = (EventSongPresenter) other;
        // Action is checked first, so a different code returns false without touching the lists.
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (!Intrinsics.areEqual(this.adverts, that.adverts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Example: action 1 with two empty lists (hash 1 each) gives 31*(31*1+1)+1 = 993.
        result = 31 * result + this.action;
        result = 31 * result + this.playLists.hashCode();
        result = 31 * result + this.adverts.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventSongPresenter(action=" + this.action + ", playLists=" + this.playLists + ", adverts=" + this.adverts + ")";
    }

}
