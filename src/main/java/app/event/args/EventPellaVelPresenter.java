/*
 * Value holding an action code, one YtPlayListModel held as pellaVel, a bestCates list of
 * YtPlayListModel and a list of AdvertModel. Getters expose all four, and equals, hashCode and
 * toString use them in declaration order, so two instances are equal only when every field is.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

import java.util.ArrayList;
import java.util.List;

public final class EventPellaVelPresenter {

    private final int action;

    private final YtPlayListModel pellaVel;

    private final List<YtPlayListModel> bestCates;

    private final List<AdvertModel> adverts;

    public EventPellaVelPresenter(
        int action,
        YtPlayListModel pellaVel,
        List<YtPlayListModel> bestCates, List<AdvertModel> adverts
    ) {
        // All three object arguments are checked for null here, which lets hashCode call each
        // directly.
        Intrinsics.checkNotNullParameter(pellaVel, "pellaVel");
        Intrinsics.checkNotNullParameter(bestCates, "bestCates");
        Intrinsics.checkNotNullParameter(adverts, "adverts");
        this.action = action;
        this.pellaVel = pellaVel;
        this.bestCates = bestCates;
        this.adverts = adverts;
    }

    /**
     * Bit 2 of mask builds an empty YtPlayListModel for pellaVel, and bits 4 and 8 give new empty
     * lists for bestCates and adverts. Action is always taken as passed.
     */
    public EventPellaVelPresenter(
        int action, YtPlayListModel pellaVel, List bestCates, List adverts, int mask, DefaultConstructorMarker marker
    ) {
        // Example: mask 12 keeps the passed pellaVel but gives bestCates and adverts fresh empty
        // lists, each its own ArrayList.
        this(action, (mask & 2) != 0 ? new YtPlayListModel() : pellaVel, (mask & 4) != 0 ? new ArrayList() : bestCates, (mask & 8) != 0 ? new ArrayList() : adverts);
    }

    public final int getAction() {
        return action;
    }

    public final YtPlayListModel getPellaVel() {
        return pellaVel;
    }

    public final List<AdvertModel> getAdverts() {
        return adverts;
    }

    public final List<YtPlayListModel> getBestCates() {
        return bestCates;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventPellaVelPresenter)) return false;

        EventPellaVelPresenter that = (EventPellaVelPresenter) other;
        if (this.action != that.action) return false;
        if (!Intrinsics.areEqual(this.pellaVel, that.pellaVel)) return false;
        // Lists compare element by element through List.equals, so two different list objects with
        // equal contents still match.
        if (!Intrinsics.areEqual(this.bestCates, that.bestCates)) return false;
        if (!Intrinsics.areEqual(this.adverts, that.adverts)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With empty lists each hashing to 1 and action 0, the result is 31*(31*p + 1) + 1, where
        // p is pellaVel's hash.
        int result = 0;
        result = 31 * result + this.action;
        result = 31 * result + this.pellaVel.hashCode();
        result = 31 * result + this.bestCates.hashCode();
        result = 31 * result + this.adverts.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventPellaVelPresenter(action=" + this.action + ", pellaVel=" + this.pellaVel + ", bestCates=" + this.bestCates + ", adverts=" + this.adverts + ")";
    }

}
