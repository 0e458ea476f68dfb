/*
 * Value holding one action code, which becomes 1 when built with no arguments.
 */
package app.event.args;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class EventBtnAdLoading {

    private final int action;

    public EventBtnAdLoading(int action) {
        this.action = action;
    }

    public EventBtnAdLoading(int action, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces action with 1; with that bit clear the passed value is kept.
        this((mask & 1) != 0 ? 1 : action);
    }

    public EventBtnAdLoading() {
        // Passes mask 1 so the placeholder 0 is replaced, giving action 1.
        this(0, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EventBtnAdLoading)) return false;

        EventBtnAdLoading that = (EventBtnAdLoading) other;
        return this.action == that.action;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + this.action;
        return result;
    }

    @Override
    public String toString() {
        return "EventBtnAdLoading(action=" + this.action + ")";
    }

}
