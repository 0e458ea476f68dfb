/*
 * Value holding a single int action code, compared and hashed by that code alone.
 */
package app.event.args;

public final class EventActivityPlayGroupFragment {

    private final int action;

    public EventActivityPlayGroupFragment(int action) {
        this.action = action;
    }

    public final int getAction() {
        return action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // A null argument or any other type fails instanceof, so equals returns false rather than
        // throwing.
        if (!(other instanceof EventActivityPlayGroupFragment)) return false;

        EventActivityPlayGroupFragment that = (EventActivityPlayGroupFragment) other;
        return this.action == that.action;
    }

    @Override
    public int hashCode() {
        // Seed 0 means hashCode returns the action unchanged: action 5 gives 31*0+5 = 5.
        int result = 0;
        result = 31 * result + this.action;
        return result;
    }

    @Override
    public String toString() {
        return "EventActivityPlayGroupFragment(action=" + this.action + ")";
    }

}
