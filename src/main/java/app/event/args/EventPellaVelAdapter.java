/*
 * Value pairing an action code and a list position with one YtPlayListModel, held as pellaVel, and
 * an AdvertModel. Each of the four fields has a getter and takes part in equals, hashCode and
 * toString.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.cytara.trotjms.data.model.AdvertModel;
import com.cytara.trotjms.data.model.YtPlayListModel;

public final class EventPellaVelAdapter {

    private final int action;
    private final int position;

    private final YtPlayListModel pellaVel;

    private final AdvertModel advert;

    public EventPellaVelAdapter(
        int action, int position,
        YtPlayListModel pellaVel,
        AdvertModel advert
    ) {
        // Nulls are rejected for both object fields; equals and hashCode use them without checks.
        Intrinsics.checkNotNullParameter(pellaVel, "pellaVel");
        Intrinsics.checkNotNullParameter(advert, "advert");
        this.action = action;
        this.position = position;
        this.pellaVel = pellaVel;
        this.advert = advert;
    }

    /**
     * Bit 2 of mask sets position to 0, and bits 4 and 8 replace pellaVel and advert with new
     * empty models. Each defaulted object is created per call and never shared.
     */
    public EventPellaVelAdapter(
        int action, int position, YtPlayListModel pellaVel, AdvertModel advert, int mask, DefaultConstructorMarker marker
    ) {
        // Example: mask 10 (bits 2 and 8) gives position 0 and a fresh AdvertModel while keeping
        // the passed pellaVel; bit 1 is never read, so action is always taken as passed.
        this(action, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? new YtPlayListModel() : pellaVel, (mask & 8) != 0 ? new AdvertModel() : advert);
    }

    public final int getAction() {
        return action;
    }

    public final AdvertModel getAdvert() {
        return advert;
    }

    public final YtPlayListModel getPellaVel() {
        return pellaVel;
    }

    public final int getPosition() {
        return position;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventPellaVelAdapter)) return false;

        EventPellaVelAdapter that = (EventPellaVelAdapter) other;
        if (this.action != that.action) return false;
        // Position is compared right after action, so instances for different slots with the same
        // action never match.
        if (this.position != that.position) return false;
        if (!Intrinsics.areEqual(this.pellaVel, that.pellaVel)) return false;
        if (!Intrinsics.areEqual(this.advert, that.advert)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // For the two int fields, action 1 and position 4 give 31*1+4 = 35 before the model hashes
        // are folded in.
        result = 31 * result + this.action;
        result = 31 * result + this.position;
        result = 31 * result + this.pellaVel.hashCode();
        result = 31 * result + this.advert.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EventPellaVelAdapter(action=" + this.action + ", position=" + this.position + ", pellaVel=" + this.pellaVel + ", advert=" + this.advert + ")";
    }

}
