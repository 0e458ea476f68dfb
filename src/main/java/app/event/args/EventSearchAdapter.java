/*
 * Carries an action code, a position, a play list, a list of play lists and an advert as one
 * immutable event. All three object arguments must be non-null in the primary constructor, and the
 * mask constructor substitutes fresh defaults first. The advert is reachable only through equals,
 * hashCode and toString, yet it still decides equality like any other field.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.PlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventSearchAdapter {
    private final int action;
    private final int position;
    private final PlayListModel playList;
    private final List<PlayListModel> playLists;
    private final AdvertModel advert;

    /**
     * The checks run on playList, playLists and advert in that order, and the first null stops
     * construction.
     */
    public EventSearchAdapter(int action, int position, PlayListModel playList, List<PlayListModel> playLists, AdvertModel advert) {
        Intrinsics.checkNotNullParameter(playList, "playList");
        Intrinsics.checkNotNullParameter(playLists, "playLists");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.position = position;
        this.playList = playList;
        this.playLists = playLists;
        this.advert = advert;
    }

    public EventSearchAdapter(int action, int position, PlayListModel playList, List playLists, AdvertModel advert, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask defaults parameter n. Action is bit 0 and is never defaulted. For example, mask
        // = 2 | 16 = 18 gives position 0 and a default advert. Defaults are new objects on each
        // call.
        this(action, (mask & 2) != 0 ? 0 : position,
                (mask & 4) != 0 ? new PlayListModel() : playList,
                (mask & 8) != 0 ? new ArrayList() : playLists,
                (mask & 16) != 0 ? new AdvertModel() : advert);
    }

    public int getAction() {
        return this.action;
    }

    public PlayListModel getPlayList() {
        return this.playList;
    }

    public List<PlayListModel> getPlayLists() {
        return this.playLists;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventSearchAdapter)) {
            return false;
        }
        EventSearchAdapter other = (EventSearchAdapter) o;
        if (this.action != other.action) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playList, other.playList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.playLists, other.playLists)) {
            return false;
        }
        // Advert is compared last, so two events that differ only in their advert are unequal.
        if (!Intrinsics.areEqual(this.advert, other.advert)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // For example, action 1, position 0 and all three object hashes 0 give 31^4 = 923521.
        return (((this.action * 31 + this.position) * 31 + this.playList.hashCode()) * 31 + this.playLists.hashCode()) * 31 + this.advert.hashCode();
    }

    @Override
    public String toString() {
        return "EventSearchAdapter(action=" + this.action + ", position=" + this.position + ", playList=" + this.playList + ", playLists=" + this.playLists + ", advert=" + this.advert + ")";
    }
}
