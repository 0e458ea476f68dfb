/*
 * Holds an action code, a position and a history string as one immutable event. The string must be
 * non-null, and equals and hashCode compare it by content along with both ints.
 */
package app.event.args;

import kotlin.jvm.internal.Intrinsics;

public final class EventSearchHistoryAdapter {
    private final int action;
    private final int position;
    private final String history;

    /**
     * There is no mask constructor, so all three values must be passed and history may not be
     * null.
     */
    public EventSearchHistoryAdapter(int action, int position, String history) {
        Intrinsics.checkNotNullParameter(history, "history");
        this.action = action;
        this.position = position;
        this.history = history;
    }

    public int getAction() {
        return this.action;
    }

    public String getHistory() {
        return this.history;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventSearchHistoryAdapter)) {
            return false;
        }
        EventSearchHistoryAdapter other = (EventSearchHistoryAdapter) o;
        if (this.action != other.action) {
            return false;
        }
        if (this.position != other.position) {
            return false;
        }
        if (!Intrinsics.areEqual(this.history, other.history)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the String content hash. For example, action 1, position 2 and the string "a",
        // whose hash is 97, give (1*31+2)*31+97 = 1120.
        return (this.action * 31 + this.position) * 31 + this.history.hashCode();
    }

    @Override
    public String toString() {
        return "EventSearchHistoryAdapter(action=" + this.action + ", position=" + this.position + ", history=" + this.history + ")";
    }
}
