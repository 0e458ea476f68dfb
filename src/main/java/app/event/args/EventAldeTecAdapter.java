/*
 * Value tying an action code to one list entry: its position, that PlayListModel, the full list
 * and an AdvertModel. All five fields take part in equals, hashCode and toString, so two instances
 * match only when every field matches.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventAldeTecAdapter {

    private final int action;
    private final int position;

    private final PlayListModel playList;

    private final List<PlayListModel> playLists;

    private final AdvertModel advert;

    public EventAldeTecAdapter(
        int action, int position,
        PlayListModel playList, List<PlayListModel> playLists,
        AdvertModel advert
    ) {
        // All three object arguments must be non-null; hashCode depends on that because it calls
        // hashCode on each without a check.
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.advert = advert;
    }

    public EventAldeTecAdapter(
        int action, int position, PlayListModel playList, List playLists, AdvertModel advert, int mask, DefaultConstructorMarker marker
    ) {
        // Mask bits pick defaults: 2 sets position to 0, 4 a new PlayListModel, 8 a new empty
        // ArrayList, 16 a new AdvertModel; action is never defaulted. Example: mask 24 keeps
        // position and playList but supplies an empty list and a fresh advert.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? new AdvertModel() : advert);
    }

    public final int getAction() {
        return action;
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

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventAldeTecAdapter)) return false;

        EventAldeTecAdapter that = (EventAldeTecAdapter) other;
        if (this.action != that.action) return false;
        if (this.position != that.position) return false;
        if (!Intrinsics.areEqual(this.playList, that.playList)) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (!Intrinsics.areEqual(this.advert, that.advert)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields fold in declaration order, each step multiplying by 31, so swapping action and
        // position changes the hash: (1, 2) gives 31 + 2 = 33 before the object fields, while (2,
        // 1) gives 63.
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.position;
        result = 31 * result + this.playList.hashCode();
        result = 31 * result + this.playLists.hashCode();
        result = 31 * result + this.advert.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventAldeTecAdapter(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", advert=" + this.advert + ")";
    }

}
