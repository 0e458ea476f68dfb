/*
 * Carries an action code with one play list, a list of play lists, an advert and a returnCaller
 * code as one immutable event. The primary constructor requires the three object arguments to be
 * non-null. The mask constructor replaces the chosen ones with fresh defaults and then delegates,
 * so the checks always pass for defaulted slots. Equality compares all five fields and stops at
 * the first difference.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventMainPresenter {
    private final int action;
    private final PlayListModel playList;
    private final List<PlayListModel> playLists;
    private final AdvertModel advert;
    /**
     * A plain int that is compared last in equals and added last in hashCode, with no further
     * multiply after it.
     */
    private final int returnCaller;

    /**
     * The null checks run in parameter order, so when several arguments are null the failure names
     * playList first.
     */
    public EventMainPresenter(int action, PlayListModel playList, List<PlayListModel> playLists, AdvertModel advert, int returnCaller) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.playList = playList;
        this.playLists = playLists;
        this.advert = advert;
        this.returnCaller = returnCaller;
    }

    public EventMainPresenter(int action, PlayListModel playList, List playLists, AdvertModel advert, int returnCaller, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask defaults parameter n. Action is bit 0 and is never defaulted. For example, mask
        // = 16 sets returnCaller to 0. Defaults are new objects on each call.
        this(action, (mask & 2) != 0 ? new PlayListModel() : playList, (mask & 4) != 0 ? new ArrayList() : playLists, (mask & 8) != 0 ? new AdvertModel() : advert, (mask & 16) != 0 ? 0 : returnCaller);
    }

    public int getAction() {
        return this.action;
    }

    public AdvertModel getAdvert() {
        return this.advert;
    }

    public PlayListModel getPlayList() {
        return this.playList;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    public int getReturnCaller() {
        return this.returnCaller;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventMainPresenter)) {
            return false;
        }
        EventMainPresenter other = (EventMainPresenter) o;
        if (this.action != other.action) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        // The comparison is element-wise, so distinct list objects with equal contents count as
        // equal.
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.advert, other.advert)) {
            return false;
        }
        return this.returnCaller == other.returnCaller;
    }

    @Override
    public int hashCode() {
        // For example, action 1, hashes of 0 for playList, playLists and advert, and returnCaller
        // 2 give 31^4 + 2 = 923523.
        return (((this.action * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode()) * 31 + this.advert.hashCode()) * 31 + this.returnCaller;
    }

    @Override
    public String toString() {
        return "EventMainPresenter(action=" + this.action + ", playList=" + this.playList + ", playLists=" + this.playLists + ", advert=" + this.advert + ", returnCaller=" + this.returnCaller + ")";
    }
}
