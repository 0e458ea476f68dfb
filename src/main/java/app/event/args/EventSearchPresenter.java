package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Event payload from the search presenter: search results (action 701) or history keys (702).
 * adverts is always left at its default and has no getter.
 */
public final class EventSearchPresenter {

    private final int action;

    private final List<PlayListModel> playLists;

    private final List<String> history;

    private final List<AdvertModel> adverts;

    public EventSearchPresenter(int action, List<PlayListModel> playLists, List<String> history, List<AdvertModel> adverts) {
        // All three lists must be non-null and are kept as passed, not copied.
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(adverts, "adverts");
        this.action = action;
        this.playLists = playLists;
        this.history = history;
        this.adverts = adverts;
    }

    /**
     * Bit 2 of mask replaces playLists, bit 4 history and bit 8 adverts with a new empty
     * ArrayList. Action is never defaulted.
     */
    public EventSearchPresenter(int action, List playLists, List history, List adverts, int mask, DefaultConstructorMarker marker) {
        this(action, (mask & 2) != 0 ? new ArrayList() : playLists, (mask & 4) != 0 ? new ArrayList() : history, (mask & 8) != 0 ? new ArrayList() : adverts);
    }

    public final int getAction() {
        return action;
    }

    public final List<PlayListModel> getPlayLists() {
        return playLists;
    }

    public final List<String> getHistory() {
        return history;
    }
}
