// Stands in for androidx.work's WorkInfo (not among the served libraries): a piece of background work and its state.
package androidx.work;

public final class WorkInfo {
    private final State mState;

    public WorkInfo(State state) {
        mState = state;
    }

    public State getState() {
        return mState;
    }

    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        public boolean isFinished() {
            return this == SUCCEEDED || this == FAILED || this == CANCELLED;
        }
    }
}
