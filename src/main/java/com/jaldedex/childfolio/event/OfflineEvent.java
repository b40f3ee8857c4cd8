package com.jaldedex.childfolio.event;

/**
 * The upload queue's notice window: showView shows it for the current network state, else it goes.
 */
public class OfflineEvent {
    public boolean showView;

    public OfflineEvent(boolean showView) {
        this.showView = showView;
    }
}
