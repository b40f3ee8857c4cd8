/*
 * Event carrying a single flag, isShow, set when it is built.
 */
package com.jaldedex.childfolio.event;

public class StudioMomentEvent {
    public boolean isShow;

    public StudioMomentEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
