/*
 * Value tying an action code to one entry of a song list: its position, that PlayListModel, the
 * full list and an AdvertModel. Getters expose all five fields, and equals, hashCode and toString
 * cover them in declaration order.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventSongAdapter {

    private final int action;
    private final int position;

    private final PlayListModel playList;

    private final List<PlayListModel> playLists;

    private final AdvertModel advert;

    public EventSongAdapter(
        int action, int position,
        PlayListModel playList, List<PlayListModel> playLists,
        AdvertModel advert
    ) {
        // Each object argument must be non-null; the fields are stored by reference without
        // copying.
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.advert = advert;
    }

    public EventSongAdapter(int action, int position, PlayListModel playList, List playLists, AdvertModel advert, int mask, DefaultConstructorMarker marker) {
        // Mask bits fill defaults: 2 position=0, 4 new PlayListModel, 8 new empty ArrayList, 16
        // new AdvertModel; action always comes from the caller. Example: mask 18 (2+16) yields
        // position 0 and a fresh AdvertModel, keeping playList and playLists.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new PlayListModel() : playList, (mask & 8) != 0 ? new ArrayList() : playLists, (mask & 16) != 0 ? new AdvertModel() : advert);
    }

    public final int getAction() {
        return action;
    }

    public final AdvertModel getAdvert() {
        return advert;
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
        if (!(other instanceof EventSongAdapter)) return false;

        EventSongAdapter that = (EventSongAdapter) other;
        if (this.action != that.action) return false;
        if (this.position != that.position) return false;
        // Model fields use Intrinsics.areEqual, which defers to their own equals, so match rules
        // for playList and advert come from those classes.
        if (!Intrinsics.areEqual(this.playList, that.playList)) return false;
        if (!Intrinsics.areEqual(this.playLists, that.playLists)) return false;
        if (!Intrinsics.areEqual(this.advert, that.advert)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The ints fold first: action 2 and position 3 give 31*2+3 = 65, and each later field
        // multiplies the running total by 31 before adding its hash.
        result = 31 * result + this.action;
        result = 31 * result + this.position;
        result = 31 * result + this.playList.hashCode();
        result = 31 * result + this.playLists.hashCode();
        result = 31 * result + this.advert.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventSongAdapter(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", advert=" + this.advert + ")";
    }

}
