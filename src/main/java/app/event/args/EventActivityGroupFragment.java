/*
 * Value holding only an int action code, with fields fixed at construction; equal codes mean equal
 * instances.
 */
package app.event.args;

public final class EventActivityGroupFragment {

    private final int action;

    public EventActivityGroupFragment(int action) {
        this.action = action;
    }

    public final int getAction() {
        return action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof is false for null, so equals returns false here instead of throwing.
        if (!(other instanceof EventActivityGroupFragment)) return false;

        EventActivityGroupFragment that = (EventActivityGroupFragment) other;
        return this.action == that.action;
    }

    @Override
    public int hashCode() {
        // Starting from 0, the hash is simply the action itself, e.g. action 3 gives 31*0+3 = 3.
        int result = 0;
        result = 31 * result + this.action;
        return result;
    }

    @Override
    public String toString() {
        return "EventActivityGroupFragment(action=" + this.action + ")";
    }

}
