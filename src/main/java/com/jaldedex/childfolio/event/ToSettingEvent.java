/*
 * Event carrying a single flag, toSetting, set when it is built.
 */
package com.jaldedex.childfolio.event;

public class ToSettingEvent {
    public boolean toSetting;

    public ToSettingEvent(boolean toSetting) {
        this.toSetting = toSetting;
    }
}
