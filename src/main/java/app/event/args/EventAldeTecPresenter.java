/*
 * Value holding an action code with a list of PlayListModel and a list of AdvertModel, compared
 * and hashed over all three.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventAldeTecPresenter {

    private final int action;

    private final List<PlayListModel> playLists;

    private final List<AdvertModel> adverts;

    public EventAldeTecPresenter(
        int action,
        List<PlayListModel> playLists, List<AdvertModel> adverts
    ) {
        // Both lists must be non-null so hashCode can call them directly; they are stored by
        // reference.
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(adverts, "adverts");
        this.action = action;
        this.playLists = playLists;
        this.adverts = adverts;
    }

    public EventAldeTecPresenter(
        int action, List playLists, List adverts, int mask, DefaultConstructorMarker marker
    ) {
        // Bit 2 of mask gives a new empty playLists and bit 4 a new empty adverts; other bits are
        // not read. Example: mask 6 yields (action, [], []).
        this(action, (mask & 2) != 0 ? new ArrayList() : playLists, (mask & 4) != 0 ? new ArrayList() : adverts);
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
        if (!(other instanceof EventAldeTecPresenter)) return false;

        EventAldeTecPresenter that = (EventAldeTecPresenter) other;
        // The int code is compared first, so a mismatch returns before any list comparison.
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (!Intrinsics.areEqual(this.adverts, that.adverts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With two empty lists, each hashing to 1, action 0 gives 31*(31*0+1)+1 = 32.
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.playLists.hashCode();
        result = 31 * result + this.adverts.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventAldeTecPresenter(action=" + this.action + ", playLists=" + this.playLists + ", adverts=" + this.adverts + ")";
    }

}
